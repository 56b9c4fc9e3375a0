/*
 * Shows one row per file name that InstallFragment passes in. Each bound row gets a
 * FileButtonClickListener holding this adapter and the holder, so a click reads and changes that
 * row's button label.
 */
package app.intro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bopl.mod.zombie.apocalypse.R

class FilesAdapter(
    val files: Array<String>?,
    private val context: Context,
    val installFragment: InstallFragment
) : RecyclerView.Adapter<FilesAdapter.FileViewHolder>() {

    /**
     * A null array counts as zero rows, the same as an empty one.
     */
    override fun getItemCount(): Int = if (!files.isNullOrEmpty()) files.size else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.recycler_files_list_item, parent, false)
        return FileViewHolder(view)
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        // With no files there are no rows to bind, so this guard only skips work that never
        // happens.
        if (!files.isNullOrEmpty()) {
            holder.fileName.text = files[position]

            holder.itemView.setOnClickListener(FileButtonClickListener(this, holder))
        }
    }

    class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * fileButton is a plain TextView; its text and colour are the only row state the click
         * listener uses.
         */
        val fileName: TextView = itemView.findViewById(ViewIds.file_name)
        val fileButton: TextView = itemView.findViewById(ViewIds.file_button)
    }
}
