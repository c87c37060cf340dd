/*
 * Supplies one swatch view for each entry of Constants.colors, tinting its image with that
 * position's color and marking the position stored in selected; setSelected changes only the
 * stored value, which is read when getView next runs.
 */
package com.syrotia.android.ui.drawing

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import com.syrotia.android.R
import com.utils.Constants

class ColorAdapter(var context: Activity) : BaseAdapter() {
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Starts at 0, so the first swatch counts as selected until setSelected is called.
     */
    private var selected: Int = 0

    override fun getCount(): Int = Constants.colors.size

    /**
     * Items carry no data or ids; each view is built from its position alone.
     */
    override fun getItem(position: Int): Any? = null

    override fun getItemId(position: Int): Long = 0L

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        if (convertView == null) {
            view = inflater.inflate(R.layout.color_item, null)
            val newHolder = ViewHolder()
            newHolder.image = view.findViewById(R.id.imageBack)
            newHolder.view = view.findViewById(R.id.view)
            view.tag = newHolder
        } else {
            view = convertView
        }
        // Works for recycled views only because every view gets its holder when it is inflated.
        val holder = view.tag as ViewHolder
        // MULTIPLY tints the image, so white pixels take the exact color.
        holder.image.setColorFilter(Constants.getColor(position), PorterDuff.Mode.MULTIPLY)
        // The selected swatch hides its overlay view
        if (this.selected == position) {
            holder.view.visibility = View.GONE
        } else {
            // Needed because a recycled view may still have its overlay hidden from an earlier
            // position.
            holder.view.visibility = View.VISIBLE
        }
        return view
    }

    fun setSelected(selected: Int) {
        this.selected = selected
    }

    class ViewHolder {
        lateinit var image: ImageView
        lateinit var view: View
    }
}
