/*
 * Gives a ViewPager one inflated page per drawable, each page holding a single ImageView. The page
 * view itself is the key object, which is why instantiateItem returns it and destroyItem removes
 * it by casting.
 */
package app.intro

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bopl.mod.zombie.apocalypse.R

internal class GalleryPagerAdapter(
    val context: Context,
    private val images: List<Drawable>
) : PagerAdapter() {

    override fun getCount(): Int {
        return images.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The layout is inflated without a parent and then added to the container by hand, as a
        // PagerAdapter must do.
        LayoutInflater.from(context).inflate(R.layout.view_pager_list_item, null).run {
            this.findViewById<ImageView>(ViewIds.gallery_image).run {
                this.setImageDrawable(images[position])
            }
            container.addView(this)
            return this
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
