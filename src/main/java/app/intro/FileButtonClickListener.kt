/*
 * Moves a file row through its button labels. A click on the download label shows an ad, switches
 * the label to install, opens a progress dialog whose bar and dialog are stored on
 * InstallFragment, starts DownloadTask and runs the asset loop. A click on the install label shows
 * an ad, marks the row installed and sends the file through a chooser to the package set on the
 * intent. The label text is the only state, so the strings in the when branches must match the
 * ones assigned to the button.
 */
package app.intro

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.bopl.mod.zombie.apocalypse.R
import java.io.File
import java.io.IOException

class FileButtonClickListener(
    private val adapter: FilesAdapter,
    private val holder: FilesAdapter.FileViewHolder
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val installFragment = adapter.installFragment
        val fileButton = holder.fileButton
        val fileName = holder.fileName
        // A label that matches none of the branches, or matches the installed branch, does nothing
        // on click.
        when (fileButton.text) {
            installFragment.getString(R.string.install_fragment_recycler_button_download) -> {
                val ads = installFragment.act.ads
                ads.showAd()
                // The label changes before the dialog and the loop run, so an early return from
                // the loop still leaves the row in the install state.
                fileButton.text = installFragment.context
                    ?.resources
                    ?.getString(R.string.install_fragment_recycler_button_install)
                fileButton.setTextColor(
                    installFragment.context!!.resources.getColor(R.color.colorBlue)
                )

                val builder = AlertDialog.Builder(installFragment.context)
                val inflater = installFragment.layoutInflater
                val v: View = inflater.inflate(R.layout.loading_custom_alert_dialog, null)
                val buttonOkCustomDialog: Button = v.findViewById(ViewIds.button_ok)
                buttonOkCustomDialog.setOnClickListener(DialogOkClickListener(installFragment))
                // progressBar and dialog must be set before DownloadTask starts, because its
                // callbacks read both lateinit fields. The max of 5000 is the 5 passed to execute
                // times 1000, so the bar fills exactly as the task ends.
                installFragment.progressBar = v.findViewById(ViewIds.line_progress)
                installFragment.progressBar.max = 5000
                builder.setView(v)
                installFragment.dialog = builder.create()
                installFragment.dialog.setCanceledOnTouchOutside(false)
                installFragment.dialog.show()

                // The task runs in the background, so the loop below runs on the UI thread while
                // the timer is still counting.
                installFragment.DownloadTask().execute(5)

                // Copy the bundled "files" assets into the first external files directory
                val copier = b.g.a.a(installFragment.context)
                copier.b = "files"
                val filesDir = ContextCompat.getExternalFilesDirs(
                    installFragment.requireContext(),
                    null
                )[0]
                // The first external files directory is used when present; a null entry falls back
                // to the internal filesDir, which the install branch mirrors when it builds its
                // path.
                var destination: String? = filesDir?.absolutePath
                copier.c = destination
                val copierContext = copier.a
                // A null folder becomes an empty string.
                val folder = copier.b ?: ""
                if (destination == null) {
                    destination = copierContext.filesDir.absolutePath
                }
                val assets = copier.b(copierContext, folder, null)
                val copied = HashMap<File, Boolean>()
                // A false result from copier.c or an IOException while opening an asset returns
                // from onClick at once, so no later asset is tried.
                for (asset in assets) {
                    val path = "$destination/$asset"
                    val file = if (path.trim().isNotEmpty()) File(path) else null
                    if (file == null) {
                        return
                    }
                    try {
                        if (!copier.c(file, copierContext.assets.open(asset))) {
                            return
                        }
                    } catch (ex: IOException) {
                        return
                    }
                    copied[file] = true
                }

            }
            installFragment.getString(R.string.install_fragment_recycler_button_install) -> {

                val ads = installFragment.act.ads
                ads.showAd()

                fileButton.text = installFragment.context
                    ?.resources
                    ?.getString(R.string.install_fragment_recycler_button_installed)
                fileButton.setTextColor(
                    installFragment.context!!.resources.getColor(R.color.colorLightGreen)
                )

                val checkText = fileName.text.toString()

                val intent = Intent(Intent.ACTION_VIEW)
                val validContext = installFragment.context!!

                // A row named "x.mcpack" resolves to "<first external files dir>/files/x.mcpack", or
                // to the same under internal storage, where the copy falls back to when there is no
                // external path.
                val zipPath = "${
                (ContextCompat.getExternalFilesDirs(
                    installFragment.requireContext(),
                    null
                )[0] ?: validContext.filesDir).absolutePath
                }/files/$checkText"

                val zipFile = File(zipPath)
                // getUriForFile needs this authority to match a FileProvider declared by the app,
                // and it throws IllegalArgumentException for a file outside that provider's
                // configured paths.
                val uri = FileProvider.getUriForFile(
                    validContext,
                    "com.bopl.mod.zombie.apocalypse.provider",
                    zipFile
                )

                // setDataAndType below replaces this type, so the intent carries the type found
                // from the URI's extension, or text/plain when MimeTypeMap knows none.
                intent.type = ".mcpack"
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                // For a URI ending in x.mcpack the extension is mcpack, and a type unknown to
                // MimeTypeMap leads to the fallback below.
                val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                val mimeType: String? =
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
                intent.setDataAndType(uri, mimeType ?: "text/plain")
                // setPackage limits the handlers to that one package.
                intent.setPackage("com.mojang.minecraftpe")

                val chooser =
                    Intent.createChooser(
                        intent,
                        "Open with"
                    )

                validContext.startActivity(chooser)

            }
            "Installed" -> {

            }
        }
    }

}
