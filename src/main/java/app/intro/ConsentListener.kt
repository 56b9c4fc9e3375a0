/*
 * Shows the consent form as soon as it loads. When the form closes, the status the user chose
 * decides whether the splash screen starts personalized or non-personalized ads.
 */
package app.intro

import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentStatus
import com.ixsarex.dragonsmod.SplashActivity

class ConsentListener(val activity: SplashActivity) : ConsentFormListener() {
    override fun onConsentFormOpened() {}

    override fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {
        // Anything but PERSONALIZED, null included, takes the non-personalized branch.
        when (consentStatus) {
            ConsentStatus.PERSONALIZED -> SplashActivity.showPersonalizedAds(activity)
            else -> SplashActivity.showNonPersonalizedAds(activity)
        }

    }

    override fun onConsentFormError(errorDescription: String?) {}


    override fun onConsentFormLoaded() {
        activity.consentForm.show()
    }


}
