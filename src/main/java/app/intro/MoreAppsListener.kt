package app.intro

/**
 * The host activity implements this and gets InstallFragment's next-button clicks and
 * InfoFragment's "more apps" clicks.
 */
interface MoreAppsListener {
    fun onMoreAppsButtonClick()
}
