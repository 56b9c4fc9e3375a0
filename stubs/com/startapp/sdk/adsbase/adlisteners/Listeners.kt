// Stand-in for the StartApp ads SDK's listeners (not served here).
package com.startapp.sdk.adsbase.adlisteners

import com.startapp.sdk.adsbase.Ad

interface AdEventListener {
    fun onReceiveAd(ad: Ad)
    fun onFailedToReceiveAd(ad: Ad)
}

interface AdDisplayListener {
    fun adHidden(ad: Ad)
    fun adDisplayed(ad: Ad)
    fun adClicked(ad: Ad)
    fun adNotDisplayed(ad: Ad)
}
