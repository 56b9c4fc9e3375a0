package app.intro

/**
 * The host activity implements this and gets HowToInstallFragment's next-button click on the last
 * page.
 */
interface InstallListener {
    fun showInstall()
}
