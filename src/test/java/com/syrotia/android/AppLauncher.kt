package com.syrotia.android

import android.app.Activity
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

/** Points the Firestore replacement at a new folder holding [appData] (null: no setting, the client is offline). */
fun useAppData(appData: String?) {
    if (appData == null) return run { System.clearProperty("firebase.local.dir") }
    val dir = Files.createTempDirectory("firebase").toFile()
    File(dir, "AppData").mkdirs()
    File(dir, "AppData/com.coloringbook.vegetablesdrawingbook.json").writeText(appData)
    System.setProperty("firebase.local.dir", dir.path)
}

/** Starts the launcher activity that the manifest declares, as a tap on the app's icon does, and lets it settle. */
fun launchApp(): Activity {
    val context = RuntimeEnvironment.getApplication()
    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(launch.component!!.className) as Class<Activity>
    val activity = Robolectric.buildActivity(cls, launch).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}
