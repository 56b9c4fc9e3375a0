/*
 * Connects the info screen's controls to callbacks on the host activity. Five rating texts, a
 * more-apps entry and a how-to entry each get a RatingClickListener with a fixed index, which its
 * onClick turns into a call on the matching listener interface. The card is handled by the
 * fragment's own onClick, which forwards the name "card_view2".
 */
package app.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bopl.mod.zombie.apocalypse.R

/**
 * The host activity must implement RatingListener, MoreAppsListener, HowToListener and
 * MainListener, or the casts in the click handlers throw
 * ClassCastException.
 */
class InfoFragment : Fragment(), View.OnClickListener {
    /**
     * Id-to-view cache for findCachedView, created lazily and cleared whenever the view is
     * destroyed.
     */
    private var viewCache: HashMap<Int?, View?>? = null

    companion object {
        /**
         * The cast needs an attached host; a null activity makes the non-null cast throw.
         */
        fun notifyRate(fragment: InfoFragment, num: Int) {
            (fragment.activity as RatingListener).onRatingRequested(num)
        }
    }

    private class RatingClickListener(
        private val index: Int,
        private val fragment: InfoFragment
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Indices 0 to 4 become ratings 1 to 5 (index + 1), 5 opens more apps and 6 opens the
            // how-to screen. Any other index throws NullPointerException.
            when (index) {
                0 -> notifyRate(fragment, 1)
                1 -> notifyRate(fragment, 2)
                2 -> notifyRate(fragment, 3)
                3 -> notifyRate(fragment, 4)
                4 -> notifyRate(fragment, 5)
                5 -> (fragment.activity as MoreAppsListener).onMoreAppsButtonClick()
                6 -> (fragment.activity as HowToListener).showHowTo()
                else -> throw NullPointerException()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_info, container, false)

        rootView.findViewById<CardView>(ViewIds.card_view2).setOnClickListener(this)
        rootView.findViewById<TextView>(ViewIds.rating1).setOnClickListener(RatingClickListener(0, this))
        rootView.findViewById<TextView>(ViewIds.rating2).setOnClickListener(RatingClickListener(1, this))
        rootView.findViewById<TextView>(ViewIds.rating3).setOnClickListener(RatingClickListener(2, this))
        rootView.findViewById<TextView>(ViewIds.rating4).setOnClickListener(RatingClickListener(3, this))
        rootView.findViewById<TextView>(ViewIds.rating5).setOnClickListener(RatingClickListener(4, this))

        rootView.findViewById<ConstraintLayout>(ViewIds.more_apps).setOnClickListener(RatingClickListener(5, this))
        rootView.findViewById<ConstraintLayout>(ViewIds.how_to_install).setOnClickListener(RatingClickListener(6, this))

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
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

    /**
     * Only card_view2 registers the fragment itself as its listener, so this handler always
     * reports that card.
     */
    override fun onClick(v: View) {
        return (activity as MainListener).onCardClick("card_view2")
    }
}
