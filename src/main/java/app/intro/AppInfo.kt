package app.intro

/**
 * Every field can be null and changed later.
 */
class AppInfo(
    var iconUrl: String?,
    var name: String?,
    var rating: String?,
    var link: String?
)
