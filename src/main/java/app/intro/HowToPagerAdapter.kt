/*
 * Supplies HowToInstallFragment's pager with one inflated page per HowToItem, showing its icon and
 * description text. The page view itself is the key object, so instantiateItem returns it,
 * isViewFromObject compares identity, and destroyItem removes it from the container.
 */
package app.intro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bopl.mod.zombie.apocalypse.R

internal class HowToPagerAdapter(
    val context: Context,
    private val items: List<HowToItem>
) : PagerAdapter() {

    override fun getCount(): Int {
        return items.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The layout is inflated without a parent and added to the container by hand. position
        // indexes items directly, so it must be less than getCount.
        LayoutInflater.from(context).inflate(R.layout.view_pager_how_to_install_list_item, null).run {
            val image = this.findViewById<ImageView>(ViewIds.intro_img)
            val description = this.findViewById<TextView>(ViewIds.intro_description)
            description.text = items[position].description
            image.setImageDrawable(items[position].icon)
            container.addView(this)
            return this
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
