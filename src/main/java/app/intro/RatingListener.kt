package app.intro

/**
 * The host activity implements this and gets InfoFragment's star ratings, 1 to 5.
 */
interface RatingListener {
    fun onRatingRequested(ratingNumber: Int)
}
