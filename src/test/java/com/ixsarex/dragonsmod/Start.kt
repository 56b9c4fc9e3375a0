package com.ixsarex.dragonsmod

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.squareup.picasso.PicassoProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start, kept out of the plain test run (mvn test -Dtest=Start): Robolectric hosts the app as a
 * device would. It runs the catalog stand-in, launches the manifest's launcher activity, follows
 * each activity that one starts, and saves a PNG of each screen reached under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        Catalog.start()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            pass(1000)
            val file = File("target/screen-${++screen}-${type.simpleName}.png")
            save(activity.window.decorView, ShadowDialog.getShownDialogs().map { it.window!!.decorView }, file)
            println("Saved $file")
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    /** Draws the screen and the dialogs shown over it, centred, as one picture. */
    private fun save(screen: View, dialogs: List<View>, file: File) {
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        for (dialog in dialogs) {
            canvas.save()
            canvas.translate((screen.width - dialog.width) / 2f, (screen.height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
