/*
 * Binds the shared AppInfo list to rows showing an icon, a name and a rating. Each bind loads the
 * icon through Picasso and attaches a new AppClickListener that gets this adapter and the row's
 * position.
 */
package app.intro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bopl.mod.zombie.apocalypse.R
import com.squareup.picasso.Picasso

class AppsAdapter(
    val items: ArrayList<AppInfo>,
    val context: Context
) : RecyclerView.Adapter<AppsAdapter.AppViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.recycler_apps_list_item, parent, false)
        return AppViewHolder(view)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {

        // Picasso shows the bundled icon while the image loads, and a null iconUrl leaves just
        // that placeholder.
        Picasso.get()
            .load(items[position].iconUrl)
            .placeholder(R.drawable.icon)
            .into(holder.icon)

        holder.name.text = items[position].name
        holder.rating.text = items[position].rating

        // The listener gets the position as it was at bind time, not the holder's live position.
        holder.itemView.setOnClickListener(AppClickListener(this, position))
    }


    class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = itemView.findViewById(ViewIds.app_ad_image)
        val name: TextView = itemView.findViewById(ViewIds.app_ad_name)
        val rating: TextView = itemView.findViewById(ViewIds.app_ad_rating)
    }
}
