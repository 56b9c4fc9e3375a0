package app.intro

/**
 * The host activity implements this and gets the card clicks of MainFragment and InfoFragment.
 */
interface MainListener {
    fun onCardClick(name: String)
}
