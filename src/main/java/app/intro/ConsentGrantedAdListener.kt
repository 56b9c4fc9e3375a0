package app.intro

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.ixsarex.dragonsmod.SplashActivity

/**
 * Both onAdClosed() and onAdFailedToLoad() open the main screen, so the splash ends whichever one
 * fires.
 */
class ConsentGrantedAdListener(val activity: SplashActivity, val interstitial: InterstitialAd) : AdListener()  {
    override fun onAdClosed() {
        activity.openMain()
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        activity.openMain()

    }

    override fun onAdLoaded() {
        interstitial.show()
    }
}
