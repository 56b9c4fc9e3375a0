/*
 * Shows a single card and forwards its clicks to the host activity as onCardClick with the fixed
 * name "card_view".
 */
package app.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.bopl.mod.zombie.apocalypse.R

class MainFragment : Fragment(), View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_main, container, false)

        val card: CardView = view.findViewById(ViewIds.card_view)

        card.setOnClickListener(this)

        return view
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onClick(v: View?) {
        // The host must implement MainListener, or this cast throws ClassCastException on the
        // first click.
        val listener = activity as MainListener
        listener.onCardClick("card_view")
    }
}
