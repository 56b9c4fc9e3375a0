package app.intro

/**
 * The host activity implements this and gets MainFragment's card clicks.
 */
interface MainListener {
    fun onCardClick(card: String)
}
