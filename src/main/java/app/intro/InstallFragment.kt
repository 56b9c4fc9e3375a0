/*
 * Hosts the file list and a timed progress task. onAttach stores the host as MainActivity, and
 * onCreateView wires FilesAdapter and the next button and requests storage permissions. Later,
 * FileButtonClickListener fills dialog and progressBar before it starts DownloadTask. That task
 * counts up in the background, passes each step to the bar and the dialog text, and enables the
 * dialog's OK button when it is done.
 */
package app.intro

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bopl.mod.zombie.apocalypse.R
import com.ixsarex.dragonsmod.MainActivity

/**
 * Lists the bundled file names and runs the download and install flow for each row. `files` may be
 * null, and the adapter then shows no rows. They are kept in the arguments, so that the system can
 * recreate this fragment through the constructor without arguments.
 */
class InstallFragment() : Fragment() {

    constructor(files: Array<String>?) : this() {
        arguments = Bundle().apply { putStringArray("files", files) }
    }

    /**
     * Read from the arguments on every access, so it is null when the fragment was created without
     * files.
     */
    val files: Array<String>? get() = arguments?.getStringArray("files")

    private lateinit var recyclerView: RecyclerView
    /**
     * dialog and progressBar stay unset until a download click, and reading them earlier, as
     * getDialog and DownloadTask do, throws UninitializedPropertyAccessException.
     */
    lateinit var dialog: AlertDialog
    lateinit var progressBar: ProgressBar
    /**
     * Set in onAttach, which runs before onCreateView, so the row listeners can use it once the
     * view exists.
     */
    lateinit var act: MainActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_install, container, false)

        recyclerView = view.findViewById(ViewIds.recyclerViewFiles)

        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // context is non-null here because onCreateView runs while the fragment is attached.
        recyclerView.adapter = FilesAdapter(files, context!!, this)

        val buttonNextInstall: Button = view.findViewById(ViewIds.btn_next_install)

        buttonNextInstall.setOnClickListener {
            // Throws ClassCastException if the host does not implement MoreAppsListener.
            val listener = activity as MoreAppsListener
            listener.onMoreAppsButtonClick()
        }

        // Ask for storage access unless every permission is already granted
        val permissionContext = context!!
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // all is true only when both permissions are granted; the request result goes to the host
        // activity under code 321.
        if (!permissions.all {
                ContextCompat.checkSelfPermission(permissionContext, it) == PackageManager.PERMISSION_GRANTED
            }
        ) {
            ActivityCompat.requestPermissions(activity!!, permissions, 321)
        }

        return view
    }

    companion object CustomAlertDialogFragment {
        fun getDialog(installFragment: InstallFragment) = installFragment.dialog
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a MainActivity throws ClassCastException here.
        act = activity as MainActivity
    }

    inner class DownloadTask : AsyncTask<Int, Int, Void?>() {

        /**
         * progress grows by 100 per step up to maxProgress, which is the first argument times
         * 1000. execute(5) gives 5000, so about 50 steps about 100 ms apart, roughly five seconds.
         */
        private var progress = 0
        private var maxProgress = 0

        override fun onPreExecute() {}

        override fun doInBackground(vararg integers: Int?): Void? {
            // A null first argument skips the loop, so onPostExecute enables OK at once.
            if (integers[0] != null) {
                maxProgress = integers[0]!! * 1000
                while (progress < maxProgress) {
                    progress += 100
                    // publishProgress hands each value to onProgressUpdate on the main thread.
                    publishProgress(progress)
                    SystemClock.sleep(100)
                }
            }
            return null
        }

        override fun onPostExecute(o: Void?) {
            // Runs on the main thread after the loop and finds OK through the dialog that the
            // download click set before starting this task.
            val buttonOk = getDialog(this@InstallFragment).findViewById<Button>(ViewIds.button_ok)
            buttonOk.isEnabled = true
            buttonOk.setTextColor(act.resources.getColor(R.color.colorLightGreen))
        }

        override fun onProgressUpdate(vararg values: Int?) {
            if (values[0] != null) {
                progressBar.progress = values[0]!!
                // Dividing by 50 turns 0–5000 into 0–100, so 2500 shows as 50. The activity's
                // resources stay reachable once the user has left this screen.
                getDialog(this@InstallFragment).findViewById<TextView>(ViewIds.progress_downloading).text =
                    act.resources.getString(
                        R.string.install_fragment_dialog_text_downloading,
                        values[0]!! / 50
                    )
            }
        }
    }
}
