/*
 * Walks MainActivity's screens through clicks on their views. It covers the main card into the
 * info screen and back handling, and the info rows into gallery, more apps and how-to. It also
 * checks the gallery and how-to pagers against their drawables, the rating row's store, browser
 * and ad outcomes, and recreation. Images are compared by their top-left pixel, which needs native
 * graphics.
 */
package com.ixsarex.dragonsmod

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.intro.DrawableIds
import app.intro.GalleryFragment
import app.intro.HowToInstallFragment
import app.intro.InfoFragment
import app.intro.InstallFragment
import app.intro.MainFragment
import app.intro.MoreAppsFragment
import app.intro.ViewIds
import com.bopl.mod.zombie.apocalypse.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * NATIVE graphics mode gives bitmaps real pixels, which colour() relies on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {
    private val activity = launchMain()

    /**
     * performClick returns true only when a click listener ran, so a view left without a listener
     * fails here. Idling then commits the fragment change.
     */
    private fun click(id: Int) {
        assertTrue(activity.shown()!!.requireView().findViewById<View>(id).performClick())
        idle()
    }

    /**
     * The top-left pixel of the bitmap serves as a fingerprint for telling images apart.
     */
    private fun colour(image: ImageView) = (image.drawable as BitmapDrawable).bitmap.getPixel(0, 0)

    /**
     * A drawable resource is drawn into a throwaway ImageView so it is fingerprinted the same way
     * as a shown view.
     */
    private fun colour(id: Int) = colour(ImageView(activity).apply { setImageResource(id) })

    @Test
    fun mainCardOpensInfoWithAnAdAndBackFinishesOnlyOnTheMainScreen() {
        assertTrue(activity.shown() is MainFragment)
        click(ViewIds.card_view)
        // Opening the info screen counts one showAd call.
        assertEquals(1, activity.ads.calls())
        assertTrue(activity.shown() is InfoFragment)

        // Back on the info screen pops to the main screen. Only back on the main screen finishes
        // the activity.
        activity.onBackPressed()
        idle()
        assertTrue(activity.shown() is MainFragment)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun infoRowsOpenGalleryMoreAppsAndHowTo() {
        for ((row, screen) in listOf(ViewIds.card_view2 to GalleryFragment::class.java,
                ViewIds.more_apps to MoreAppsFragment::class.java, ViewIds.how_to_install to HowToInstallFragment::class.java)) {
            // Each row is tried from a freshly shown info screen.
            activity.showFragment(activity.infoFragment)
            idle()
            click(row)
            assertEquals(screen, activity.shown()!!.javaClass)
        }
    }

    @Test
    fun galleryPagesEveryGalleryDrawableWithATabEach() {
        activity.showFragment(GalleryFragment())
        idle()
        val pager = activity.findViewById<ViewPager>(ViewIds.screen_viewpager)
        val adapter = pager.adapter!!
        // instantiateItem builds each page so its image can be read without scrolling the pager.
        val shown = (0 until adapter.count).map { colour((adapter.instantiateItem(pager, it) as View).findViewById(ViewIds.gallery_image)) }
        // Reflection collects the DrawableIds fields named gallery_. Their 9 distinct colours let
        // the sets of colours stand for the sets of images.
        val gallery = DrawableIds::class.java.fields.filter { it.name.startsWith("gallery_") }.map { colour(it.getInt(null)) }
        assertEquals(9, gallery.toSet().size)
        assertEquals(gallery.toSet(), shown.toSet())
        assertEquals(9, activity.findViewById<TabLayout>(ViewIds.tab_indicator).tabCount)
    }

    @Test
    fun highRatingsOpenTheStorePageLowOnesShowAnAdAndTheRowHides() {
        activity.showFragment(activity.infoFragment)
        idle()
        val row = activity.findViewById<View>(ViewIds.rating_layout)
        val store = "details?id=" + activity.packageName
        // Rating 5 opens the app's own store page and hides the rating row.
        click(ViewIds.rating5)
        assertEquals(Uri.parse("market://$store"), shadowOf(activity).nextStartedActivity.data)
        assertEquals(View.GONE, row.visibility)

        // No store app: the browser page is opened instead.
        row.visibility = View.VISIBLE
        // With checkActivities on, starting an intent that nothing resolves throws. The store
        // intent then fails, and only the registered browser intent can start.
        shadowOf(activity.application).checkActivities(true)
        val browser = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/$store"))
        shadowOf(activity.packageManager).addResolveInfoForIntent(browser,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        click(ViewIds.rating4)
        assertEquals(browser.data, shadowOf(activity).nextStartedActivity.data)
        assertEquals(View.GONE, row.visibility)

        row.visibility = View.VISIBLE
        // Rating 3 starts no activity. It makes one showAd call and still hides the row.
        click(ViewIds.rating3)
        assertEquals(1, activity.ads.calls())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals(View.GONE, row.visibility)
    }

    @Test
    fun aRecreatedActivityKeepsItsScreensAndTheRestoredInfoScreenTakesARating() {
        // The info screen and both back stack entries survive recreation. The restored info
        // screen's rating buttons still have listeners.
        val activity = recreatedAfter { onCardClick("card_view") }
        assertTrue(activity.shown() is InfoFragment)
        assertEquals(2, activity.supportFragmentManager.backStackEntryCount)
        assertTrue(activity.findViewById<View>(ViewIds.rating3).performClick())
        assertEquals(View.GONE, activity.findViewById<View>(ViewIds.rating_layout).visibility)
    }

    @Test
    fun howToPagesEachTopicWithItsIconAndNextEndsOnTheInstallScreen() {
        activity.showHowTo()
        idle()
        val pager = activity.findViewById<ViewPager>(ViewIds.screen_viewpager_how_to)
        val descriptions = activity.resources.getStringArray(R.array.how_to_string_array_descriptions)
        val icons = listOf(R.drawable.i0, R.drawable.i1, R.drawable.i2, R.drawable.icon)
        // The four pages pair each description string with its icon, in order.
        assertEquals(4, pager.adapter!!.count)
        for (page in 0 until 4) {
            val view = pager.adapter!!.instantiateItem(pager, page) as View
            assertEquals(descriptions[page], view.findViewById<TextView>(ViewIds.intro_description).text)
            assertEquals(colour(icons[page]), colour(view.findViewById(ViewIds.intro_img)))
        }
        val next = activity.findViewById<Button>(ViewIds.btn_next)
        // Next moves one page at a time, and on the last page it opens the install screen.
        for (page in 1 until 4) {
            next.performClick()
            assertEquals(page, pager.currentItem)
        }
        next.performClick()
        idle()
        assertTrue(activity.shown() is InstallFragment)
    }
}
