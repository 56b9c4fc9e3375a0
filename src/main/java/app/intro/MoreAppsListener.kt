package app.intro

/**
 * The host activity implements this and gets InstallFragment's next-button clicks.
 */
interface MoreAppsListener {
    fun onMoreAppsButtonClick()
}
