/*
 * Runs the launch screen. onCreate sets up an AdManager and asks the consent SDK for the user's
 * status, passing the answer to ConsentUpdateListener. Each ad branch saves a consent status,
 * requests an ad and attaches a listener that shows the interstitial once it loads. When that ad
 * closes or fails, the listener calls openMain, which moves on to MainActivity. The companion
 * functions take the activity as a parameter because the listener classes call them.
 */
package com.ixsarex.dragonsmod

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.intro.AdManager
import app.intro.ConsentDeniedAdListener
import app.intro.ConsentGrantedAdListener
import app.intro.ConsentListener
import app.intro.ConsentUpdateListener
import com.bopl.mod.zombie.apocalypse.R
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.AdView
import java.net.MalformedURLException
import java.net.URL

class SplashActivity : AppCompatActivity() {
    lateinit var banner: AdView
    lateinit var ads: AdManager

    companion object {
        fun showConsentForm(activity: SplashActivity)
        {
            // It is recommended you replace this privacy url with your own.
            val privacyUrl: URL
            // A malformed privacy_url string is printed and rethrown as a NullPointerException, so
            // no form is built.
            try {
                privacyUrl = URL(activity.resources.getString(R.string.privacy_url))
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                throw NullPointerException()
            }

            val builder = ConsentForm.Builder(activity, privacyUrl)

            val form = builder.withListener(ConsentListener(activity))
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build()

            // The form is stored before load() is called, so ConsentListener.onConsentFormLoaded
            // can show it.
            activity.consentForm = form
            form.load()
        }


        fun showNonPersonalizedAds(activity: SplashActivity) {
            val consentInformation = ConsentInformation.getInstance(activity)
            consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED)

            activity.ads.showAd()

            // The listener shows the interstitial once it loads, and opens the main screen when
            // the ad closes or fails to load.
            val interstitial = activity.ads.interstitialAd
            interstitial.setAdListener(ConsentDeniedAdListener(activity, interstitial))
        }

        fun showPersonalizedAds(activity: SplashActivity){
            val consentInformation = ConsentInformation.getInstance(activity)
            consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED)

            activity.ads.showAd()

            val interstitial = activity.ads.interstitialAd
            interstitial.setAdListener(ConsentGrantedAdListener(activity, interstitial))

        }
    }
    /**
     * Assigned only in showConsentForm; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var consentForm: ConsentForm

    /**
     * finish() takes the splash off the back stack, so pressing Back from the main screen cannot
     * return here.
     */
    fun openMain(){
        val intent = Intent(baseContext, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * AdManager calls this when it falls back to StartApp: no interstitial callback will reach the
     * splash then, so it moves on to the main screen.
     */
    fun onStartAppAdRequested() {
        openMain()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView, so the layout inflates without an action bar.
        setTheme(R.style.NoActionBarAppTheme)
        setContentView(R.layout.activity_splash)

        banner = findViewById(R.id.adView)
        // ads must exist before the consent answer arrives, because both ad branches read
        // activity.ads.
        ads = AdManager(this, banner)

        val consentInformation: ConsentInformation = ConsentInformation.getInstance(this)
        val publisherIdentifiers = arrayOf(resources.getString(R.string.publisher_id))
        val consentInfoUpdateListener: ConsentInfoUpdateListener = ConsentUpdateListener(this, consentInformation)

        // The answer comes later through ConsentUpdateListener; onCreate itself never leaves the
        // splash.
        consentInformation.requestConsentInfoUpdate(publisherIdentifiers, consentInfoUpdateListener)



    }
}
