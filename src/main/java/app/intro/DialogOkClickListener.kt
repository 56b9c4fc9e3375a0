/*
 * Handles the OK button of the download dialog: it shows the host activity's ad and then dismisses
 * the fragment's current dialog.
 */
package app.intro

import android.view.View
import app.intro.InstallFragment.CustomAlertDialogFragment

class DialogOkClickListener(
    private val installFragment: InstallFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = installFragment.act
        activity.ads.showAd()
        CustomAlertDialogFragment.getDialog(installFragment).dismiss()
    }

}
