// Stand-in for the StartApp ads SDK (not served here): settings keep nothing, every load is served
// through the main looper and a shown ad is displayed and hidden at once. Only the members the app
// calls.
package com.startapp.sdk.adsbase

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

abstract class Ad

object StartAppSDK {
    fun init(context: Context, appId: String, returnAds: Boolean) {}

    fun setUserConsent(context: Context, consentType: String, timestamp: Long, enabled: Boolean) {}
}

class StartAppAd(context: Context) : Ad() {
    private val handler = Handler(Looper.getMainLooper())

    fun loadAd(listener: AdEventListener) {
        handler.post { listener.onReceiveAd(this) }
    }

    fun showAd(listener: AdDisplayListener): Boolean {
        handler.post {
            listener.adDisplayed(this)
            listener.adHidden(this)
        }
        return true
    }

    companion object {
        fun disableAutoInterstitial() {}

        fun disableSplash() {}
    }
}
