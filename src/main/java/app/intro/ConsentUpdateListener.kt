/*
 * Turns the consent SDK's update result into one of three SplashActivity actions: show the consent
 * form, show personalized ads or show non-personalized ads. A failed update stores
 * NON_PERSONALIZED and goes on with non-personalized ads, so the splash screen continues in every
 * case.
 */
package app.intro

import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.ixsarex.dragonsmod.SplashActivity

class ConsentUpdateListener(
    private val activity: SplashActivity,
    private val consentInformation: ConsentInformation
) : ConsentInfoUpdateListener {

    override fun onFailedToUpdateConsentInfo(errorDescription: String) {
        ConsentInformation.getInstance(activity.baseContext).setConsentStatus(
            ConsentStatus.NON_PERSONALIZED
        )
        SplashActivity.showNonPersonalizedAds(activity)
    }

    override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
        when (consentStatus) {
            ConsentStatus.UNKNOWN -> {
                // With UNKNOWN, the form appears only when the request location is in the EEA or
                // unknown; anywhere else personalized ads start without asking.
                if (consentInformation.isRequestLocationInEeaOrUnknown) {
                    SplashActivity.showConsentForm(activity)
                } else {
                    SplashActivity.showPersonalizedAds(activity)
                }
            }
            ConsentStatus.NON_PERSONALIZED -> {
                SplashActivity.showNonPersonalizedAds(activity)
            }
            ConsentStatus.PERSONALIZED -> {
                SplashActivity.showPersonalizedAds(activity)
            }
        }
    }

}
