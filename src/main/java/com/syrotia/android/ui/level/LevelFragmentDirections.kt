/*
 * Builds the navigation action from the level screen to the drawing screen, carrying the chosen
 * file name as the "selectedDrawing" argument. The class has a private constructor and a private
 * action type, so the companion factory is the only way to build it.
 */
package com.syrotia.android.ui.level

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrotia.android.R

class LevelFragmentDirections private constructor() {
  private data class ActionLevelFragmentToDrawingFragment(
    val selectedDrawing: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_levelFragment_to_drawingFragment

    @SuppressLint("PrivateResource")
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("selectedDrawing", this.selectedDrawing)
        return result
      }
  }

  companion object {
    fun actionLevelFragmentToDrawingFragment(selectedDrawing: String): NavDirections =
        ActionLevelFragmentToDrawingFragment(selectedDrawing)
  }
}
