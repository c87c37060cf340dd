/*
 * Carries the single required string argument selectedDrawing to and from a Bundle or a
 * SavedStateHandle. The to methods write it under the key "selectedDrawing", and the companion's
 * from methods read that same key back, so each pair round-trips: fromBundle(args.toBundle())
 * equals args.
 */
package com.syrotia.android.ui.drawing

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DrawingFragmentArgs(
    val selectedDrawing: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("selectedDrawing", this.selectedDrawing)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("selectedDrawing", this.selectedDrawing)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DrawingFragmentArgs {
            // Sets this class's loader on the bundle before any read, so values in it are unpacked
            // with that loader.
            bundle.classLoader = DrawingFragmentArgs::class.java.classLoader
            val __selectedDrawing : String?
            if (bundle.containsKey("selectedDrawing")) {
                __selectedDrawing = bundle.getString("selectedDrawing")
                if (__selectedDrawing == null) {
                    throw IllegalArgumentException("Argument \"selectedDrawing\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedDrawing\" is missing and does not have an android:defaultValue")
            }
            return DrawingFragmentArgs(__selectedDrawing)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DrawingFragmentArgs {
            val __selectedDrawing : String?
            if (savedStateHandle.contains("selectedDrawing")) {
                __selectedDrawing = savedStateHandle["selectedDrawing"]
                if (__selectedDrawing == null) {
                    throw IllegalArgumentException("Argument \"selectedDrawing\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedDrawing\" is missing and does not have an android:defaultValue")
            }
            return DrawingFragmentArgs(__selectedDrawing)
        }
    }
}
