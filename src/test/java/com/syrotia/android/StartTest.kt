/*
 * Robolectric check that a launcher start with a Firestore config supplied through useAppData
 * lands on the home destination and exposes that config's name through the application's
 * configModel.
 */
package com.syrotia.android

import androidx.navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherStartsOnHomeWithFirestoreConfig() {
        useAppData("""{"name":"From Firestore"}""")
        val activity = launchApp()

        assertEquals(R.id.homeFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        assertEquals("From Firestore", (RuntimeEnvironment.getApplication() as App).configModel.name)
    }
}
