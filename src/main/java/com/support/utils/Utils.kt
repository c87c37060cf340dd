package com.support.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import com.google.android.gms.ads.AdSize
import java.io.File
import java.io.FileOutputStream

object Utils {

    /** The anchored adaptive banner size for the full screen width. */
    @JvmStatic
    fun getAdaptiveAdSize(context: Context): AdSize {
        val metrics = context.resources.displayMetrics
        val widthDp = (metrics.widthPixels / metrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, widthDp)
    }

    /** The installed package's versionCode, 0 when it can't be read. */
    @JvmStatic
    fun getVersionCode(context: Context): Int {
        return try {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            0
        }
    }

    /** The view drawn into a bitmap of its size. */
    @JvmStatic
    fun getBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Writes the bitmap as a PNG into the gallery (Pictures/<app name> on Q+). The callback gets
     * true only when the picture was written.
     */
    @JvmStatic
    fun saveBitmapToGallery(activity: Activity, bitmap: Bitmap, callback: (Boolean) -> Unit) {
        val saved = try {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.png")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val appName = activity.applicationInfo.loadLabel(activity.packageManager).toString()
                    put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + File.separator + appName
                    )
                }
            }
            val resolver = activity.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            uri != null && resolver.openOutputStream(uri)?.use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            } == true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        callback(saved)
    }

    /** Writes the bitmap to the file, creating its parent folders. */
    @JvmStatic
    fun saveBitmapAtLocation(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int, file: File) {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(format, quality, it) }
    }

    /** Sends the bitmap as a PNG (through the app's FileProvider) with the text to a share chooser. */
    @JvmStatic
    fun shareBitmap(context: Context, bitmap: Bitmap, text: String, title: String) {
        val file = File(context.cacheDir, "images" + File.separator + "share.png")
        saveBitmapAtLocation(bitmap, Bitmap.CompressFormat.PNG, 100, file)
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, text)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val chooser = Intent.createChooser(intent, title)
        if (context !is Activity) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(chooser)
    }
}
