package app.intro

/**
 * A single callback with no arguments that signals completion.
 */
interface HowToListener {
    fun onComplete()
}
