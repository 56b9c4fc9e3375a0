package com.ixsarex.dragonsmod

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.intro.AdManager
import app.intro.AppInfo
import app.intro.ErrorLogListener
import app.intro.GalleryFragment
import app.intro.HowToInstallFragment
import app.intro.HowToListener
import app.intro.InfoFragment
import app.intro.InstallFragment
import app.intro.InstallListener
import app.intro.JsonResponseListener
import app.intro.MainFragment
import app.intro.MainListener
import app.intro.MoreAppsFragment
import app.intro.MoreAppsListener
import app.intro.RatingListener
import app.intro.ViewIds
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.JsonObjectRequest
import com.bopl.mod.zombie.apocalypse.R
import com.google.android.gms.ads.AdView
import java.io.File
import org.json.JSONObject

class MainActivity : AppCompatActivity(), MainListener, InstallListener, MoreAppsListener, RatingListener,
    HowToListener {
    lateinit var mainFragment: MainFragment
    lateinit var infoFragment: InfoFragment
    lateinit var galleryFragment: GalleryFragment
    lateinit var moreAppsFragment: MoreAppsFragment
    lateinit var howToFragment: HowToInstallFragment
    lateinit var installFragment: InstallFragment

    lateinit var listApps: ArrayList<AppInfo>

    lateinit var banner: AdView

    lateinit var ads: AdManager

    lateinit var requestQueue: RequestQueue


    companion object {
        /**
         * Appends to listApps without clearing it, so a second call duplicates entries. A missing
         * "apps" array or entry field throws JSONException, and entries already added stay in the
         * list.
         */
        fun parseApps(activity: MainActivity, appsJson: JSONObject) {
            val apps = appsJson.getJSONArray("apps")
            // An empty array adds nothing.
            for (i in 0..apps.length() - 1) {
                val app = apps.getJSONObject(i)
                val image = app.getString("img")
                val name = app.getString("name")
                val rating = app.getString("rating")
                val id = app.getString("id")
                val appInfo = AppInfo(image, name, rating, id)
                activity.listApps.add(appInfo)
            }
        }
    }

    override fun onBackPressed() {
            val fragmentManager = supportFragmentManager
            val taggedMainFragment = fragmentManager.findFragmentByTag("main_fragment")
        if(taggedMainFragment != null)
        {

            // The main fragment was itself added to the back stack, so popping it would leave an
            // empty container. Finishing the activity avoids that.
            if ((taggedMainFragment.isVisible() && taggedMainFragment.tag == "main_fragment")) {
                finish()
            } else
                super.onBackPressed()
        }
        else
            super.onBackPressed()
    }


    /**
     * MainFragment is added with a tag, not replaced, so onBackPressed can find it. InfoFragment is
     * tagged too, so onCreate can find it after a recreation. Every fragment, including the main
     * one, goes on the back stack.
     */
    fun showFragment(fragment: Fragment) {
        val fragmentManager= this.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The main fragment is added with a tag so that onBackPressed can find it
        if(fragment is MainFragment)
        transaction.add(R.id.fragment_container, fragment, "main_fragment")
        else transaction.replace(R.id.fragment_container, fragment, if (fragment is InfoFragment) "info_fragment" else null)
        // After that, the user can navigate back to the previous fragment
        transaction.addToBackStack(null)
        // Commit the transaction
        transaction.commit()
    }

    override fun showInstall() {
        ads.showAd()
        // The names of the files under assets/files are passed to the install screen.
        val fileNames = assets.list("files")
        installFragment = InstallFragment(fileNames)
        showFragment(installFragment)
    }

    override fun onCardClick(name: String) {
        Log.d("CARD", "CLICKED")
        when (name) {
            "card_view" -> {
                ads.showAd()
                showFragment(infoFragment)
            }
            "card_view2" -> {
                ads.showAd()
                galleryFragment = GalleryFragment()
                showFragment(galleryFragment)
            }
        }
    }


    override fun onRatingRequested(ratingNumber: Int) {
        // Ratings of 4 and 5 open the store page; anything lower only shows an ad. The rating
        // layout is hidden in every branch. requireView throws if infoFragment has no view at that
        // moment.
        if (ratingNumber >= 4) { //открыть маркет с приложением
            val appPackageName = this.packageName
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
                val rateLayout =
                    infoFragment.requireView().findViewById<ConstraintLayout>(ViewIds.rating_layout)
                rateLayout.visibility = View.GONE
            } catch (anfe: android.content.ActivityNotFoundException) { //или открыть страничку в браузере
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
                val rateLayout =
                    infoFragment.requireView().findViewById<ConstraintLayout>(ViewIds.rating_layout)
                rateLayout.visibility = View.GONE
            }
        } else {
            ads.showAd()
            val rateLayout =
                infoFragment.requireView().findViewById<ConstraintLayout>(ViewIds.rating_layout)
            rateLayout.visibility = View.GONE
        }
    }

    override fun onMoreAppsButtonClick() { //Показать список приложений
        ads.showAd()
        // If the catalog response has not arrived yet, the list may still be empty here.
        moreAppsFragment = MoreAppsFragment(listApps)
        showFragment(moreAppsFragment)
    }

    override fun showHowTo() {
        ads.showAd()
        howToFragment = HowToInstallFragment()
        showFragment(howToFragment)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        banner = findViewById(R.id.adView2)
        ads = AdManager(this, banner)

        // listApps must exist before the catalog request is queued, because parseApps appends to
        // it and an unset lateinit throws.
        listApps = arrayListOf()
        // infoFragment is created once and reused, because onRatingRequested looks up views inside
        // this instance. After a recreation it is the one that the fragment manager restored.
        infoFragment = supportFragmentManager.findFragmentByTag("info_fragment") as InfoFragment? ?: InfoFragment()
        mainFragment = MainFragment()
        // Instantiate the cache
        val cache = DiskBasedCache(File(this.cacheDir, "volley"))

        // Set up the network to use
        val network = BasicNetwork(HurlStack())

        // Instantiate the RequestQueue with the cache and network.
        requestQueue= RequestQueue(cache, network).apply {
            start()
        }
        val url = "https://catalog.example/apps_v2.php?package=com.bopl.mod.zombie.apocalypse"

        // Request a JSON object response from the provided URL.
        val request = JsonObjectRequest(Request.Method.GET, url, null, JsonResponseListener(this), ErrorLogListener)

        // Add the request to the RequestQueue.
        requestQueue.add(request)

        // The main screen is shown without waiting for the catalog response. After a recreation
        // the fragment manager has restored the screens already.
        if (savedInstanceState == null)
            showFragment(mainFragment)

    }

    override fun onDestroy() {
        super.onDestroy()
        requestQueue.stop()
    }

}
