package app.intro

/**
 * The host activity implements this and gets InfoFragment's "how to install" clicks.
 */
interface HowToListener {
    fun showHowTo()
}
