// Stand-in for the AdMob ads SDK (not served here): no ad server, so every load is served at
// once through the main looper, and a shown ad closes at once. Only the members the app calls.
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

object MobileAds {
    fun initialize(context: Context) {}
}

class AdRequest private constructor(private val extras: Map<Class<*>, Bundle>) {
    fun getNetworkExtrasBundle(adapter: Class<*>): Bundle? = extras[adapter]

    class Builder {
        private val extras = HashMap<Class<*>, Bundle>()

        fun addNetworkExtrasBundle(adapter: Class<*>, bundle: Bundle) = apply { extras[adapter] = bundle }

        fun build() = AdRequest(extras)
    }
}

abstract class AdListener {
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdLoaded() {}
}

/** A banner: an empty view that takes the request. */
class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var request: AdRequest? = null
        private set

    fun loadAd(request: AdRequest) {
        this.request = request
    }
}

class InterstitialAd(context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: AdListener? = null
    var request: AdRequest? = null
        private set
    var isLoaded = false
        private set

    fun setAdUnitId(adUnitId: String) {}

    fun setAdListener(listener: AdListener) {
        this.listener = listener
    }

    fun getAdListener() = listener

    fun loadAd(request: AdRequest) {
        this.request = request
        handler.post {
            isLoaded = true
            listener?.onAdLoaded()
        }
    }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        handler.post { listener?.onAdClosed() }
    }
}
