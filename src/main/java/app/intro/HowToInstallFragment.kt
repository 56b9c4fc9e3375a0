/*
 * Shows an install guide as a pager of steps. The steps are built from two parallel string arrays
 * and drawables named "i0", "i1" and so on, with a default icon as fallback. Every tap on the next
 * button asks the host for an ad and moves one page forward. A tap made after the last page was
 * reached also calls showInstall on the host. The host must be both an InstallListener and a
 * MainActivity, otherwise the casts in the click handler throw.
 */
package app.intro

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bopl.mod.zombie.apocalypse.R
import com.ixsarex.dragonsmod.MainActivity

class HowToInstallFragment : Fragment() {

    private lateinit var nextButton: Button
    private var lastPageReached = false
    private var currentPage = 0
    private lateinit var screenPager: ViewPager
    private lateinit var adapter: HowToPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
            R.layout.fragment_how_to_install,
            container, false
        )

        val items: MutableList<HowToItem> = mutableListOf()
        val stringsTopic = resources.getStringArray(R.array.how_to_string_array_topics)
        val stringsDescriptions = resources.getStringArray(R.array.how_to_string_array_descriptions)

        // Steps are counted from the topics array, so the descriptions array needs at least as
        // many entries or indexing throws.
        for (i in stringsTopic.indices) {
            val topic = stringsTopic[i]
            val description = stringsDescriptions[i]
            // getIdentifier returns 0 when no drawable named "i<index>" exists, and getDrawable
            // then throws NotFoundException, which selects the default icon.
            val drawableId = resources.getIdentifier("i$i", "drawable", activity!!.packageName)
            var icon: Drawable
            try {
                icon = resources.getDrawable(drawableId)
            } catch (e: Resources.NotFoundException) {
                icon = resources.getDrawable(R.drawable.icon)
            }
            items.add(HowToItem(topic, description, icon))
        }

        screenPager = rootView.findViewById(ViewIds.screen_viewpager_how_to)
        adapter = HowToPagerAdapter(context!!, items)
        screenPager.adapter = adapter

        nextButton = rootView.findViewById(ViewIds.btn_next)

        nextButton.setOnClickListener(object : View.OnClickListener {

            // lastPageReached is checked before this tap updates it. With 3 pages, taps move from
            // 0 to 1, then from 1 to 2 and set the flag, and only the third tap calls showInstall.
            // An ad is requested on every tap, including that one.
            override fun onClick(v: View?) {

                if (lastPageReached) {
                    (activity as InstallListener).showInstall()
                }

                (activity as MainActivity).ads.showAd()

                // Re-reading the pager position picks up swipes, so swiping to the last page and
                // tapping once sets the flag without moving the page.
                currentPage = screenPager.currentItem
                if (currentPage < items.size - 1) {
                    currentPage++
                    screenPager.currentItem = currentPage
                }
                if (currentPage == items.size - 1) {
                    lastPageReached = true
                }
            }
        })

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
