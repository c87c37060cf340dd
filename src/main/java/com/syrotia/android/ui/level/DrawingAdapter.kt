/*
 * Shows each file name from the list as an image from the app's assets/drawings folder and reports
 * taps by position. onCreateViewHolder gives every holder the adapter's callback, and
 * onBindViewHolder passes the name at that position to bind, which loads the image and sets the
 * click listener.
 */
package com.syrotia.android.ui.level

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.syrotia.android.databinding.DrawingItemBinding

class DrawingAdapter(
    private val drawings: List<String>,
    private val callback: (position: Int) -> Unit
): RecyclerView.Adapter<DrawingAdapter.MyDocumentListViewHolder>() {

    class MyDocumentListViewHolder(
        private val binding: DrawingItemBinding,
        private val callback: (position: Int) -> Unit
    ): RecyclerView.ViewHolder(binding.root){

        fun bind(item: String) {
            Glide.with(itemView.context).load(Uri.parse("file:///android_asset/drawings/$item")).into(binding.ivItem)

            itemView.setOnClickListener {
                // The position is read when the click happens, not when the item is bound, so it
                // matches the holder's current place in the list.
                callback.invoke(bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyDocumentListViewHolder {
        return MyDocumentListViewHolder(
            DrawingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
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
