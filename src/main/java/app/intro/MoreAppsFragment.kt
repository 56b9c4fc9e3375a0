package app.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bopl.mod.zombie.apocalypse.R

/**
 * The adapter keeps this same list, so the host must notify the adapter of any later changes to
 * it. The list is kept in the arguments, so that the system can recreate this fragment through the
 * constructor without arguments.
 */
class MoreAppsFragment() : Fragment() {

    constructor(apps: ArrayList<AppInfo>) : this() {
        arguments = Bundle().apply { putSerializable("apps", apps) }
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val apps get() = arguments!!.getSerializable("apps") as ArrayList<AppInfo>

    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_more_apps, container, false)

        recyclerView = view.findViewById(ViewIds.list_of_apps)

        recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Safe to force here because onCreateView runs only while the fragment is attached.
        val appsAdapter = AppsAdapter(apps, context!!)
        recyclerView.adapter = appsAdapter

        return view
    }

    override fun onStart() {
        super.onStart()
    }
}
