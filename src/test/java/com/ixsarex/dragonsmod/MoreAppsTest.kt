/*
 * Checks the more-apps list filled from the catalog that Catalog.start serves. Rows show each
 * app's name, rating and downloaded icon, and a click opens that app's store page. The list
 * survives recreation. parseApps adds entries in order and stops at the first one missing a field,
 * and an empty response adds nothing.
 */
package com.ixsarex.dragonsmod

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.intro.AppInfo
import app.intro.JsonResponseListener
import app.intro.ViewIds
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MoreAppsTest {
    @Test
    fun theCatalogIsListedAndARowOpensThatAppsStorePage() {
        // The server must be up before launch so that the activity's catalog request is answered.
        // The test then polls until both entries arrive.
        Catalog.start()
        val activity = launchMain()
        waitFor("the catalog") { activity.listApps.size == 2 }

        activity.onMoreAppsButtonClick()
        idle()
        val list = activity.findViewById<RecyclerView>(ViewIds.list_of_apps)
        // Layout makes the RecyclerView bind its rows so their views can be read.
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        val rows = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Castle Builder", "Farm Craft"), rows.map { it.findViewById<TextView>(ViewIds.app_ad_name).text })
        assertEquals(listOf("4.6", "4.2"), rows.map { it.findViewById<TextView>(ViewIds.app_ad_rating).text })

        // The icons come from the catalog too, in place of the placeholder.
        val farmIcon = rows[1].findViewById<ImageView>(ViewIds.app_ad_image)
        // The icon is downloaded in the background, so the test polls until the pixel turns from
        // the placeholder to the expected colour.
        waitFor("the icon") { (farmIcon.drawable as BitmapDrawable).bitmap.getPixel(0, 0) == Color.rgb(0xfb, 0xc0, 0x2d) }

        // The click opens the store URI built from the entry's id.
        rows[1].performClick()
        assertEquals(Uri.parse("market://details?id=com.example.farm.craft"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun theListOutlivesARecreation() {
        lateinit var apps: ArrayList<AppInfo>
        val activity = recreatedAfter {
            // An entry added before the list opens makes the recreated list's count match that
            // list's size.
            apps = listApps.apply { add(AppInfo("a.png", "A", "4", "a")) }
            onMoreAppsButtonClick()
        }
        assertEquals(apps.size, activity.findViewById<RecyclerView>(ViewIds.list_of_apps).adapter!!.itemCount)
    }

    @Test
    fun anEntryMissingAFieldStopsTheParseAndAnEmptyResponseAddsNothing() {
        val activity = launchMain()
        activity.listApps = arrayListOf()
        val apps = JSONObject("""{"apps": [{"img": "a.png", "name": "A", "rating": "4", "id": "a"},
            {"img": "b.png", "name": "B", "id": "b"}, {"img": "c.png", "name": "C", "rating": "3", "id": "c"}]}""")
        // The second entry has no "rating", so parsing throws there. A stays added and C is never
        // reached.
        assertThrows(JSONException::class.java) { MainActivity.parseApps(activity, apps) }
        assertEquals(listOf("A"), activity.listApps.map { it.name })

        // A response without "apps" adds nothing and does not throw.
        JsonResponseListener(activity).onResponse(JSONObject())
        assertEquals(1, activity.listApps.size)
    }
}
