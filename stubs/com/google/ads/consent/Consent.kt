// Stand-in for the ads consent SDK (not served here): the status lives in SharedPreferences, every
// request counts as from the EEA or an unknown place (no location service), and the form is a plain
// AlertDialog. Only the members the app calls.
package com.google.ads.consent

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.net.URL

/**
 * Keeps the consent status in SharedPreferences, always reports the request as in the EEA or
 * unknown, and shows the form as a plain dialog.
 */
enum class ConsentStatus { UNKNOWN, NON_PERSONALIZED, PERSONALIZED }

interface ConsentInfoUpdateListener {
    fun onConsentInfoUpdated(consentStatus: ConsentStatus)
    fun onFailedToUpdateConsentInfo(errorDescription: String)
}

abstract class ConsentFormListener {
    open fun onConsentFormLoaded() {}
    open fun onConsentFormError(errorDescription: String?) {}
    open fun onConsentFormOpened() {}
    open fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {}
}

class ConsentInformation private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE)

    val isRequestLocationInEeaOrUnknown = true

    fun getConsentStatus() = ConsentStatus.valueOf(preferences.getString("status", null) ?: "UNKNOWN")

    fun setConsentStatus(status: ConsentStatus) {
        preferences.edit().putString("status", status.name).apply()
    }

    /**
     * Unlike the SDK, which asks its server, this stub ignores publisherIds and posts back the
     * stored status.
     */
    fun requestConsentInfoUpdate(publisherIds: Array<String>, listener: ConsentInfoUpdateListener) {
        Handler(Looper.getMainLooper()).post { listener.onConsentInfoUpdated(getConsentStatus()) }
    }

    companion object {
        fun getInstance(context: Context) = ConsentInformation(context.applicationContext)
    }
}

class ConsentForm private constructor(private val builder: Builder) {
    fun load() {
        Handler(Looper.getMainLooper()).post { builder.listener?.onConsentFormLoaded() }
    }

    fun show() {
        val dialog = AlertDialog.Builder(builder.context)
            .setMessage(builder.privacyUrl.toString())
            .setCancelable(false)
        if (builder.personalized) {
            dialog.setPositiveButton("Personalized ads") { _, _ -> close(ConsentStatus.PERSONALIZED) }
        }
        if (builder.nonPersonalized) {
            dialog.setNegativeButton("Non-personalized ads") { _, _ -> close(ConsentStatus.NON_PERSONALIZED) }
        }
        dialog.show()
        builder.listener?.onConsentFormOpened()
    }

    private fun close(choice: ConsentStatus) = builder.listener?.onConsentFormClosed(choice, false)

    class Builder(val context: Context, val privacyUrl: URL) {
        var listener: ConsentFormListener? = null
        var personalized = false
        var nonPersonalized = false

        fun withListener(listener: ConsentFormListener) = apply { this.listener = listener }

        fun withPersonalizedAdsOption() = apply { personalized = true }

        fun withNonPersonalizedAdsOption() = apply { nonPersonalized = true }

        fun build() = ConsentForm(this)
    }
}
