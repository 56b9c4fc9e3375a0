package app.intro

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * Opens the store page of the row's app (its catalog id), in the browser when no store app is
 * there, as MainActivity opens its own page.
 */
class AppClickListener(
    private val adapter: AppsAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val appPackageName = adapter.items[position].link
        try {
            adapter.context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
            )
        } catch (anfe: ActivityNotFoundException) {
            adapter.context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }
}
