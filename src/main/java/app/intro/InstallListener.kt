package app.intro

/**
 * Reports a whole-number progress value to whoever implements it.
 */
interface InstallListener {
    fun onProgress(progress: Int)
}
