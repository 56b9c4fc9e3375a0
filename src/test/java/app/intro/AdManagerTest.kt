/*
 * Tests the AdManager of a freshly launched MainActivity. showAd shows a loaded interstitial only
 * on the first and third calls, which are the odd ones. A closed or failed interstitial is
 * replaced by a new one. Ad requests carry AdMob's non-personalized extra unless consent is
 * PERSONALIZED.
 */
package app.intro

import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.ixsarex.dragonsmod.idle
import com.ixsarex.dragonsmod.launchMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val activity = launchMain()
    private val ads = activity.ads

    @Test
    fun oddCallsShowALoadedInterstitialOnceAndAClosedOneIsLoadedAfresh() {
        val first = ads.interstitialAd
        assertTrue(first.isLoaded)
        ads.showAd()
        assertFalse(first.isLoaded)
        // Idling runs the close callback, and AdManager then holds a different InterstitialAd that
        // has already loaded.
        idle()
        val second = ads.interstitialAd
        assertNotSame(first, second)
        assertTrue(second.isLoaded)
        // The second call leaves the loaded ad unshown, and the third call shows it.
        ads.showAd()
        assertTrue(second.isLoaded)
        ads.showAd()
        assertFalse(second.isLoaded)
    }

    @Test
    fun anInterstitialStillLoadingIsSkippedButTheCallCounts() {
        // Swapping in an InterstitialAd that has no request makes the first call find nothing to
        // show.
        val loading = InterstitialAd(activity).also { ads.interstitialAd = it }
        ads.showAd()
        loading.loadAd(AdRequest.Builder().build())
        idle()
        // Once loaded, the ad is kept by the even second call and shown by the third, so the
        // skipped first call still counted.
        ads.showAd()
        assertTrue(loading.isLoaded)
        ads.showAd()
        assertFalse(loading.isLoaded)
    }

    @Test
    fun afterAFailedLoadTheStartAppAdShowsAndAdMobIsLoadedAgain() {
        val failed = ads.interstitialAd
        // The failure is reported through AdManager's own listener, so the next showAd takes the
        // fallback path.
        failed.getAdListener()!!.onAdFailedToLoad(3)
        ads.showAd()
        idle()
        assertTrue(failed.isLoaded)
        val reloaded = ads.interstitialAd
        assertNotSame(failed, reloaded)
        ads.showAd()
        ads.showAd()
        assertFalse(reloaded.isLoaded)
    }

    @Test
    fun requestsAreNonPersonalizedUnlessConsentIsPersonalized() {
        // npa "1" in the AdMob extras marks the request non-personalized, for both the
        // interstitial and the banner.
        assertEquals("1", ads.interstitialAd.request!!.getNetworkExtrasBundle(AdMobAdapter::class.java)!!.getString("npa"))
        assertEquals("1", ads.adView.request!!.getNetworkExtrasBundle(AdMobAdapter::class.java)!!.getString("npa"))

        ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED)
        // The status is read when an AdManager builds its requests. With PERSONALIZED, a new one
        // sends no AdMob extras at all.
        val personalized = AdManager(activity, AdView(activity, null))
        assertNull(personalized.interstitialAd.request!!.getNetworkExtrasBundle(AdMobAdapter::class.java))
        assertNull(personalized.adView.request!!.getNetworkExtrasBundle(AdMobAdapter::class.java))
    }
}
