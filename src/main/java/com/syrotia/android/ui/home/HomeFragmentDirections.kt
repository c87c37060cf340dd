/*
 * Provides the navigation actions that leave the home screen as NavDirections values for
 * NavController.navigate. The private constructor allows no instances, so only the companion
 * factories are used.
 */
package com.syrotia.android.ui.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syrotia.android.R

class HomeFragmentDirections private constructor() {
    /**
     * Kept private, so callers see it only as NavDirections. Its one string goes into the
     * arguments Bundle under the key moreAppsString.
     */
    private data class ActionHomeFragmentToMoreAppsFragment(
        val moreAppsString: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_homeFragment_to_moreAppsFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("moreAppsString", this.moreAppsString)
            return result
        }
    }

    companion object {
        /**
         * Returns a direction that carries only the action id and no arguments.
         */
        fun actionHomeFragmentToLevelFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_levelFragment)

        fun actionHomeFragmentToMoreAppsFragment(moreAppsString: String): NavDirections =
            ActionHomeFragmentToMoreAppsFragment(moreAppsString)

        fun actionHomeFragmentToMyDrawingsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_myDrawingsFragment)
    }
}
