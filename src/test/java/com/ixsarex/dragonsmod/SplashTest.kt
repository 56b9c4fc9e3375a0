/*
 * Tests SplashActivity's consent and ad flow. With no stored status, a consent form shows and the
 * choice is stored. A stored status or a failed consent update skips the form. MainActivity opens
 * and the splash finishes only after the interstitial is closed or fails. Consent lives in the
 * application's ConsentInformation, so each test sets the status before launching.
 */
package com.ixsarex.dragonsmod

import android.app.AlertDialog
import android.content.DialogInterface
import app.intro.ConsentUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val consent = ConsentInformation.getInstance(RuntimeEnvironment.getApplication())

    /**
     * setup() takes the activity through create, start and resume, so the form or the ad flow has
     * already begun.
     */
    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun assertMainOpened(splash: SplashActivity) {
        // The splash must both start MainActivity and finish itself.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun firstLaunchAsksForConsentStoresTheChoiceAndOpensMainWhenTheAdIsDone() {
        // Personalized: the interstitial loads later and is shown, then closed. Non-personalized:
        // it fails to load. Either way the splash moves on only then.
        val cases = listOf(
            Triple(DialogInterface.BUTTON_POSITIVE, ConsentStatus.PERSONALIZED) { ad: InterstitialAd -> ad.loadAd(AdRequest.Builder().build()) },
            Triple(DialogInterface.BUTTON_NEGATIVE, ConsentStatus.NON_PERSONALIZED) { ad: InterstitialAd -> ad.getAdListener()!!.onAdFailedToLoad(3) })
        for ((button, status, sdk) in cases) {
            // Resetting to UNKNOWN before each launch makes the form show again.
            consent.setConsentStatus(ConsentStatus.UNKNOWN)
            val splash = launch()
            val form = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            assertTrue(form.isShowing)
            assertEquals("https://catalog.example/privacy.html", shadowOf(form).message)
            // An InterstitialAd with no request is swapped in before the choice, so the test
            // decides when it loads or fails. Until then no activity starts.
            val ad = InterstitialAd(splash).also { splash.ads.interstitialAd = it }
            form.getButton(button).performClick()
            idle()
            assertEquals(status, consent.getConsentStatus())
            assertNull(shadowOf(splash).nextStartedActivity)
            sdk(ad)
            idle()
            assertMainOpened(splash)
        }
    }

    @Test
    fun aStoredStatusSkipsTheFormAndAFailedUpdateStoresNonPersonalized() {
        // With a stored choice no dialog appears, and MainActivity opens straight after launch.
        consent.setConsentStatus(ConsentStatus.PERSONALIZED)
        val splash = launch()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertMainOpened(splash)

        // The SDK's part: the update fails on a new launch, while nothing is chosen yet.
        consent.setConsentStatus(ConsentStatus.UNKNOWN)
        val offline = launch()
        // The listener is called directly. A failed update stores NON_PERSONALIZED and moves on to
        // MainActivity.
        ConsentUpdateListener(offline, consent).onFailedToUpdateConsentInfo("offline")
        idle()
        assertEquals(ConsentStatus.NON_PERSONALIZED, consent.getConsentStatus())
        assertMainOpened(offline)
    }

    @Test
    fun afterAFailedAdMobLoadTheStartAppFallbackMovesOnToMain() {
        val splash = launch()
        // After the AdMob failure, confirming the latest dialog and idling lead on to
        // MainActivity.
        splash.ads.interstitialAd.getAdListener()!!.onAdFailedToLoad(3)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertMainOpened(splash)
    }
}
