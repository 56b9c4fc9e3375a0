// Stand-in for the StartApp ads SDK's error report under its shrunk name (not served here): it
// logs the throwable instead of sending it.
package com.startapp.sdk.adsbase.infoevents

import android.content.Context
import android.util.Log

class e_2(private val throwable: Throwable) {
    fun a(context: Context) {
        Log.e("StartApp", "error report", throwable)
    }
}
