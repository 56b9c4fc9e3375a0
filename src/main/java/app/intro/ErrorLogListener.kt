/*
 * Takes Volley request errors and discards them without doing anything.
 */
package app.intro

import com.android.volley.Response
import com.android.volley.VolleyError

object ErrorLogListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
    }
}
