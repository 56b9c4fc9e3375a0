/*
 * Passes each Volley JSON response with at least one key to MainActivity.parseApps and ignores
 * null or empty objects.
 */
package app.intro

import com.android.volley.Response
import com.ixsarex.dragonsmod.MainActivity

import org.json.JSONObject

class JsonResponseListener(
    private val activity: MainActivity
) : Response.Listener<JSONObject> {

    override fun onResponse(response: JSONObject?) {
        if (response != null) {
            if (response.length() != 0) {
                MainActivity.parseApps(activity, response)
            }
        }
    }
}
