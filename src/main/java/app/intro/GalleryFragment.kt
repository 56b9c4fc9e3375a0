/*
 * Shows a swipeable gallery of every drawable resource whose field name contains "gallery_", with
 * a TabLayout indicator bound to the pager. onViewCreated gathers the drawables by reflection,
 * looks up the two views through a per-fragment id cache, and gives the list to
 * GalleryPagerAdapter. The cache is cleared in onDestroyView, so a recreated view is never served
 * stale references.
 */
package app.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bopl.mod.zombie.apocalypse.R
import com.google.android.material.tabs.TabLayout
import android.graphics.drawable.Drawable

class GalleryFragment : Fragment() {

    private var viewCache: HashMap<Int?, View?>? = null
    private lateinit var tabIndicator: TabLayout
    private lateinit var screenPager: ViewPager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gallery, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Reflection over the public static int fields of DrawableIds; the pages follow the order
        // of this fields array.
        val drawables = DrawableIds::class.java.fields
        val images = mutableListOf<Drawable>()
        if (drawables.isNotEmpty()) {
            for (field in drawables) {
                val name = field.name
                // This is a substring match, not a prefix match, so a name such as "my_gallery_1"
                // is included too.
                if (name.indexOf("gallery_") >= 0) {
                    // getInt(null) reads the static field's resource id.
                    images.add(resources.getDrawable(field.getInt(null)))
                }
            }
        }

        tabIndicator = findCachedView(ViewIds.tab_indicator) as TabLayout
        screenPager = findCachedView(ViewIds.screen_viewpager) as ViewPager

        val adapter = GalleryPagerAdapter(context!!, images)
        screenPager.adapter = adapter
        tabIndicator.setupWithViewPager(screenPager)
    }

    @Suppress("SameParameterValue")
    private fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![resId]
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById<View>(resId)
            viewCache!![resId] = view
        }
        return view
    }
}
