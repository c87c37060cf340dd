/*
 * Robolectric tests of saving a coloured picture to the device gallery, sharing it through a
 * chooser, and managing the saved copy from My drawings. The helpers read back what the app wrote.
 * gallery() decodes every image row from Robolectric's MediaStore content, artworks() lists the
 * app's own artworks folder, and sharedPicture() unwraps the chooser Intent down to the PNG behind
 * its FileProvider URI. Each test drives a DrawingScreen and compares decoded bitmaps pixel for
 * pixel. The gallery image, the private copy and the shared file must therefore hold the same
 * picture.
 */
package com.syrotia.android

import android.app.Activity
import android.content.ContentUris
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.time.Duration

/**
 * Native graphics mode is needed so saved and shared PNGs contain the painted pixels.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaveShareTest {
    /** FileProvider caches its roots statically, while Robolectric gives each test a new data folder. */
    @Before
    fun forgetFileProviderRoots() = FileProvider::class.java.getDeclaredField("sCache")
        .run { isAccessible = true; (get(null) as MutableMap<*, *>).clear() }

    /** The pictures in the gallery's content (Robolectric's MediaStore), oldest first. */
    private fun gallery(activity: Activity): List<Bitmap> = activity.contentResolver
        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), null, null, null)!!
        .use { c -> List(c.count) { c.moveToNext(); ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)) } }
        .map { decode(activity.contentResolver.openInputStream(it)!!.readBytes()) }

    /**
     * The !! assertions make the test fail at once if the folder or its listing is null.
     */
    private fun artworks(activity: Activity) = Constants.getMyArtworksDirectory(activity)!!.listFiles()!!.toList()

    /**
     * BitmapFactory returns null for bytes it cannot decode as an image.
     */
    private fun decode(png: ByteArray) = BitmapFactory.decodeByteArray(png, 0, png.size)

    /** The PNG the started share chooser hands on. */
    private fun sharedPicture(started: Intent): Bitmap {
        // The chooser wraps the real ACTION_SEND Intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        val send = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        // The read-grant flag lets the receiving app open the content URI.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.coloringbook.vegetablesdrawingbook.fileprovider", uri.authority)
        // The PNG is opened through the application's content resolver, which serves the
        // FileProvider URI.
        return decode(RuntimeEnvironment.getApplication().contentResolver.openInputStream(uri)!!.readBytes())
    }

    /** Back (Yes) to the level list, Back to Home, then Gallery: My drawings. */
    private fun openMyDrawings(s: DrawingScreen): RecyclerView {
        s.activity.onBackPressed()
        s.idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        s.idle()
        s.activity.onBackPressed()
        s.idle()
        s.click(R.id.btnGallery)
        // My drawings shows one tile for each saved artwork.
        return s.view(R.id.recyclerView)
    }

    @Test
    fun aColouredPictureIsSavedSharedAndKeptInMyDrawings() {
        val s = DrawingScreen().openDrawing()
        s.stroke(120f)
        // The camera button saves the current picture to the gallery and to the app's artworks
        // folder in the same step.
        s.click(R.id.btnCamera)

        // single() asserts exactly one gallery image exists after one save.
        val saved = gallery(s.activity).single()
        // The last insert into the content resolver records the MIME type the app asked for.
        assertEquals("image/png", shadowOf(s.activity.contentResolver).insertStatements.last().contentValues
            .getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals(Constants.getColor(1), saved.getPixel(150, 120))
        val copy = artworks(s.activity).single()
        // The private copy must be a PNG identical to the gallery image.
        assertTrue(copy.name.endsWith(".png") && decode(copy.readBytes()).sameAs(saved))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(s.activity.getString(R.string.saved_to_gallery_message),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Dismissing the saved dialog keeps it from being mistaken for a later dialog.
        dialog.dismiss()
        s.click(R.id.btnShare)
        assertTrue(sharedPicture(shadowOf(s.activity).nextStartedActivity).sameAs(saved))

        val grid = openMyDrawings(s)
        assertEquals(1, grid.childCount)
        // This helper clicks a button on the first tile, then idles the looper.
        val tile = { id: Int -> grid.getChildAt(0).findViewById<View>(id).performClick().also { s.idle() } }
        tile(R.id.myArtWork_btnSave)
        // Saving from My drawings finishes later, so the test waits for its alert. Rows come
        // oldest first, so index 1 is this second save.
        s.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertTrue(gallery(s.activity)[1].sameAs(saved))
        tile(R.id.myArtWork_btnShare)
        var started: Intent? = null
        // Reading nextStartedActivity consumes the Intent, so the first non-null one is kept for
        // the check.
        s.waitFor { shadowOf(s.activity).nextStartedActivity?.also { started = it } != null }
        assertTrue(sharedPicture(started!!).sameAs(saved))

        tile(R.id.myArtWork_btnDelete)
        // Deletion takes effect only after the looper advances by a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(copy.exists())
        assertEquals(0, grid.childCount)
    }

    @Test
    fun aFailedGallerySaveShowsNoDialogAndWritesNoCopy() {
        val s = DrawingScreen().openDrawing()
        // This stream is registered for the URI the save's insert is expected to return. Writes
        // are discarded, but close throws IOException, so the save fails when the app finishes
        // writing.
        shadowOf(s.activity.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), object : OutputStream() {
            override fun write(b: Int) {}
            override fun close() = throw IOException("No space left on device")
        })
        s.click(R.id.btnCamera)
        // A failed save shows no confirmation dialog.
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(artworks(s.activity).isEmpty())
        // My drawings then has no tiles.
        assertEquals(0, openMyDrawings(s).adapter!!.itemCount)
    }
}
