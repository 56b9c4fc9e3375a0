/*
 * Drives MainActivity's install screen. The list holds one row per asset under "files". A row's
 * first click copies every file to external storage behind a progress dialog. Its next click hands
 * its file to the game through a chooser, and later clicks do nothing. It also covers downloads
 * outliving the screen, recreation, and the next button.
 */
package com.ixsarex.dragonsmod

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.intro.MoreAppsFragment
import app.intro.ViewIds
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class InstallTest {
    /**
     * Idling after showInstall commits the fragment, so its views exist before each test looks
     * them up.
     */
    private val activity = launchMain().apply { showInstall(); idle() }

    /**
     * Measuring, then laying out at 480x800, makes the RecyclerView bind rows, so
     * findViewHolderForAdapterPosition returns a holder, not null.
     */
    private fun list() = activity.findViewById<RecyclerView>(ViewIds.recyclerViewFiles).apply {
        measure(0, 0)
        layout(0, 0, 480, 800)
    }

    @Test
    fun aRowIsDownloadedWithProgressThenHandedToTheGame() {
        val files = activity.assets.list("files")!!
        // At least two files, so the byte check covers more than the clicked row.
        assertTrue(files.size >= 2)
        val list = list()
        assertEquals(files.size, list.adapter!!.itemCount)
        assertTrue(Manifest.permission.WRITE_EXTERNAL_STORAGE in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        // Clearing earlier starts leaves the chooser as the only activity to read later.
        shadowOf(activity).clearNextStartedActivities()

        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val label = row.findViewById<TextView>(ViewIds.file_button)
        assertEquals("Download", label.text)
        row.performClick()
        // The click raises the showAd count to 2 and switches the label to Install before the copy
        // ends.
        assertEquals(2, activity.ads.calls())
        assertEquals("Install", label.text)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val ok = dialog.findViewById<Button>(ViewIds.button_ok)
        // OK is enabled only when the copy ends, and the copy runs off the main thread, so the
        // test polls.
        waitFor("the download to end") { ok.isEnabled }
        // When done, the bar sits at 5000 and the text reads 100%.
        assertEquals(5000, dialog.findViewById<ProgressBar>(ViewIds.line_progress).progress)
        assertEquals("Downloading: 100%", dialog.findViewById<TextView>(ViewIds.progress_downloading).text)
        val folder = File(ContextCompat.getExternalFilesDirs(activity, null)[0], "files")
        // Each asset file, not only the clicked one, is copied byte for byte into the app's
        // external files folder.
        for (name in files) {
            assertArrayEquals(activity.assets.open("files/$name").readBytes(), File(folder, name).readBytes())
        }
        ok.performClick()
        assertEquals(3, activity.ads.calls())
        assertFalse(dialog.isShowing)

        // The second click wraps a VIEW intent for the game's package in a chooser. Its data is
        // the app provider's content URI for the row's file.
        row.performClick()
        assertEquals("Installed", label.text)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("com.mojang.minecraftpe", view.`package`)
        assertEquals(Uri.parse("content://com.bopl.mod.zombie.apocalypse.provider/files/${files[0]}"), view.data)

        // Once Installed, a click starts nothing.
        row.performClick()
        assertEquals("Installed", label.text)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun leavingTheScreenWhileADownloadRunsLetsItEnd() {
        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Dismissing the dialog and leaving the screen do not stop the copy, because its OK button
        // still becomes enabled.
        dialog.onBackPressed()
        activity.onBackPressed()
        idle()
        waitFor("the download to end") { dialog.findViewById<Button>(ViewIds.button_ok).isEnabled }
    }

    @Test
    fun theListOutlivesARecreation() {
        // The recreated activity's list still has one row per asset file.
        val recreated = recreatedAfter { showInstall() }
        assertEquals(activity.assets.list("files")!!.size,
            recreated.findViewById<RecyclerView>(ViewIds.recyclerViewFiles).adapter!!.itemCount)
    }

    @Test
    fun nextOpensTheMoreAppsList() {
        // The install screen's next button leads to the more-apps list.
        activity.findViewById<Button>(ViewIds.btn_next_install).performClick()
        idle()
        assertTrue(activity.shown() is MoreAppsFragment)
    }
}
