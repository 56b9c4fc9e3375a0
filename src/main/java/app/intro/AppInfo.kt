package app.intro

/**
 * Every field can be null and changed later. Serializable, so that MoreAppsFragment can keep its
 * list in its arguments.
 */
class AppInfo(
    var iconUrl: String?,
    var name: String?,
    var rating: String?,
    var link: String?
) : java.io.Serializable
