/*
 * Loads and shows interstitial ads. When the AdMob interstitial has failed to load, it falls back
 * to the StartApp network, and it also fills the supplied banner AdView. Construction initializes
 * MobileAds, starts the first interstitial load and then requests the banner. Each request is
 * non-personalized unless the stored consent status is PERSONALIZED. The interstitial listener and
 * showAd share interstitialAd and adFailed, and closing or hiding either kind of ad starts a fresh
 * AdMob load.
 */
package app.intro

import android.app.Activity
import android.os.Bundle
import com.bopl.mod.zombie.apocalypse.R
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import com.ixsarex.dragonsmod.SplashActivity

class AdManager(val activity: Activity, val adView: AdView) {

    private lateinit var startAppAd: StartAppAd
    lateinit var interstitialAd: InterstitialAd
    /**
     * Call counter for showAd: only odd values try to show an ad, so calls 1, 3 and 5 show one
     * while 2 and 4 skip. It starts at 1, so the first call shows.
     */
    private var counter = 1
    /**
     * Set by the interstitial listener: true after a failed load and false again after a
     * successful one. While true, showAd uses StartApp instead of AdMob.
     */
    private var adFailed = false

    /**
     * Replaces interstitialAd with a new instance on every call, so any earlier instance and its
     * listener are dropped.
     */
    private fun loadInterstitial() {

        val consentInformation = ConsentInformation.getInstance(activity)
        val consentStatus = consentInformation.getConsentStatus()
        // Stays true when the status is null or anything other than PERSONALIZED, so unknown
        // consent yields non-personalized requests.
        var nonPersonalized = true
        consentStatus?.run {
            when (consentStatus) {
                ConsentStatus.PERSONALIZED -> {
                    nonPersonalized = false
                }
                else -> {
                }
            }
        }

        interstitialAd = InterstitialAd(activity).apply {
            this.setAdUnitId(activity.resources.getString(R.string.interstitial_id))
            if (!nonPersonalized) {
                val request = AdRequest.Builder().build()
                this.loadAd(request)
            } else {
                val request = AdRequest.Builder()
                val extras = Bundle()
                // The "npa" = "1" network extra is AdMob's flag for requesting non-personalized
                // ads.
                extras.putString("npa", "1")

                request.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                this.loadAd(request.build())
            }

            setAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    adFailed = true
                }

                // An interstitial can be shown only once, so closing it starts the next load for a
                // later showAd call.
                override fun onAdClosed() {
                    loadInterstitial()
                }

                override fun onAdLoaded() {
                    adFailed = false
                }
            })
        }
    }

    fun showAd() {
        if (counter % 2 != 0) {
            // The fallback initializes the StartApp SDK again on each call that takes this branch,
            // with its automatic interstitial and splash turned off.
            if (adFailed) {
                StartAppSDK.init(
                    activity, activity.resources.getString(R.string.start_app_id), false
                )
                StartAppAd.disableAutoInterstitial()
                StartAppAd.disableSplash()
                StartAppSDK.setUserConsent(activity, "pas", System.currentTimeMillis(), false)

                startAppAd = StartAppAd(activity)

                // Lets a splash host react before the StartApp request starts; other hosts are not
                // notified.
                if (activity is SplashActivity) {
                    activity.onStartAppAdRequested()
                }

                startAppAd.run {
                    this.loadAd(object : AdEventListener {
                        override fun onReceiveAd(ad: Ad) {
                            startAppAd.run {
                                this.showAd(object : AdDisplayListener {
                                    override fun adHidden(ad: Ad) {
                                        // After the StartApp ad is dismissed, a new AdMob load
                                        // begins; adFailed keeps its value until that load reports
                                        // back.
                                        loadInterstitial()
                                    }
                                    override fun adDisplayed(ad: Ad) {}
                                    override fun adClicked(ad: Ad) {}
                                    override fun adNotDisplayed(ad: Ad) {}
                                })
                            }
                        }

                        override fun onFailedToReceiveAd(ad: Ad) {}
                    })
                }
            } else {
                interstitialAd.run {
                    // Nothing is shown if the ad has not finished loading, yet the counter still
                    // advances, so that turn is lost.
                    if (this.isLoaded) {
                        this.show()
                    }
                }
            }
        }
        // The counter advances on every call, whether or not an ad was actually shown.
        counter += 1
    }

    init {
        counter = 1
        MobileAds.initialize(activity)

        // interstitialAd is lateinit, and this call during construction assigns it before showAd
        // can run.
        loadInterstitial()

        val consentInformation = ConsentInformation.getInstance(activity)
        val consentStatus = consentInformation.getConsentStatus()
        var nonPersonalized = true
        consentStatus?.run {
            when (consentStatus) {
                ConsentStatus.PERSONALIZED -> {
                    nonPersonalized = false
                }
                else -> {
                }
            }
        }
        // The banner follows the same consent rule as the interstitial request.
        if (!nonPersonalized) {
            adView.loadAd(AdRequest.Builder().build())
        } else {
            val request = AdRequest.Builder()
            val extras = Bundle()
            extras.putString("npa", "1")

            request.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            adView.loadAd(request.build())
        }
    }
}
