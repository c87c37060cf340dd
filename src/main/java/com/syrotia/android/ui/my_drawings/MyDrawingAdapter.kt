/*
 * Shows the user's saved artworks, which are files in the artworks directory, with delete, save
 * and share buttons on each item. Delete taps are only passed by position to the adapter's
 * callback. Save and share are handled inside the holder: each reloads the file through Glide as a
 * Bitmap and hands it to Utils. Each bind rebuilds the full path from the file name, so the list
 * only holds names.
 */
package com.syrotia.android.ui.my_drawings

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.syrotia.android.databinding.MyDrawingItemBinding
import com.support.utils.Utils
import com.utils.Constants
import java.io.File

class MyDrawingAdapter(
    private val drawings: List<String>,
    private val callback: (position: Int) -> Unit
): RecyclerView.Adapter<MyDrawingAdapter.MyDocumentListViewHolder>() {

    class MyDocumentListViewHolder(
        private val binding: MyDrawingItemBinding,
        private val callback: (position: Int) -> Unit
    ): RecyclerView.ViewHolder(binding.root){

        fun bind(item: String) {

            val context: Context = itemView.context

            // For example, item "a.png" joins the artworks directory path and the platform
            // separator, giving <dir>/a.png.
            val myArtworksDir = Constants.getMyArtworksDirectory(context)?.absolutePath + File.separator + item

            Glide.with(itemView.context).load(myArtworksDir).into(binding.ivMyDrawingItem)

            binding.myArtWorkBtnDelete.setOnClickListener {
                // Only the position is reported; deleting the file and updating the list are left
                // to whoever owns the callback.
                callback.invoke(bindingAdapterPosition)
            }

            binding.myArtWorkBtnSave.setOnClickListener {
                // The bitmap is decoded again from the file on each tap instead of being taken
                // from the ImageView.
                Glide.with(context).asBitmap().load(myArtworksDir).into(object : SimpleTarget<Bitmap>() {

                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {

                        // The confirmation dialog shows only when the callback reports success; a
                        // failed save shows nothing.
                        Utils.saveBitmapToGallery(context as FragmentActivity, bitmap) {isSaved ->
                            if(isSaved) {
                                AlertDialog.Builder(context).setMessage("Your artwork has been saved to the gallery.")
                                    .setPositiveButton("OK", null).show()
                            }
                        }
                    }
                })
            }

            binding.myArtWorkBtnShare.setOnClickListener {
                Glide.with(context).asBitmap().load(myArtworksDir).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {

                        // The share text combines one string from the support library's resources
                        // with one from the app's own resources.
                        Utils.shareBitmap(context, bitmap, context.getString(com.support.library.R.string.message_to_share), context.getString(
                            com.syrotia.android.R.string.intent_message))
                    }
                })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyDocumentListViewHolder {
        return MyDocumentListViewHolder(
            MyDrawingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            callback
        )
    }

    override fun onBindViewHolder(holder: MyDocumentListViewHolder, position: Int) {
        holder.bind(drawings[position])
    }

    override fun getItemCount(): Int {
        return drawings.size
    }

}
