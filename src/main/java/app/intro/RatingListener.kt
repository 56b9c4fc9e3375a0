package app.intro

/**
 * A single callback with no arguments for a refresh request.
 */
interface RatingListener {
    fun onRefresh()
}
