package com.syrotia.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.navigation.findNavController
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherStartsOnHomeWithFirestoreConfig() {
        val dir = Files.createTempDirectory("firebase").toFile()
        File(dir, "AppData").mkdirs()
        File(dir, "AppData/com.coloringbook.vegetablesdrawingbook.json").writeText("""{"name":"From Firestore"}""")
        System.setProperty("firebase.local.dir", dir.path)

        val context = RuntimeEnvironment.getApplication() as App
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.homeFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        assertEquals("From Firestore", context.configModel.name)
    }
}
