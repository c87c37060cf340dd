package com.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import java.io.File

object Constants {

    // Palette; index 0 is the eraser's colour (the page's white).
    val colors = intArrayOf(
        Color.WHITE,
        0xFF000000.toInt(), // black
        0xFF9E9E9E.toInt(), // grey
        0xFFF44336.toInt(), // red
        0xFFE91E63.toInt(), // pink
        0xFF9C27B0.toInt(), // purple
        0xFF3F51B5.toInt(), // indigo
        0xFF2196F3.toInt(), // blue
        0xFF00BCD4.toInt(), // cyan
        0xFF009688.toInt(), // teal
        0xFF4CAF50.toInt(), // green
        0xFF8BC34A.toInt(), // light green
        0xFFFFEB3B.toInt(), // yellow
        0xFFFF9800.toInt(), // orange
        0xFFFF5722.toInt(), // deep orange
        0xFF795548.toInt()  // brown
    )

    fun getColor(index: Int): Int = colors[index]

    /**
     * The bundled default config (assets/default_config.json).
     */
    fun defaultConfig(context: Context): String =
        context.assets.open("default_config.json").bufferedReader().use { it.readText() }

    /**
     * Short press animation: shrink a little, then back to full size.
     */
    fun clickAnimation(view: View) {
        view.scaleX = 0.9f
        view.scaleY = 0.9f
        view.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
    }

    /**
     * The app's artworks folder; getExternalFilesDir creates it when missing.
     */
    fun getMyArtworksDirectory(context: Context): File? = context.getExternalFilesDir("MyArtworks")
}
