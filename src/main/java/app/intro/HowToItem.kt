package app.intro

import android.graphics.drawable.Drawable

/**
 * topic is a constructor parameter only and is not stored.
 */
class HowToItem(
    topic: String,
    val title: String,
    val icon: Drawable
)
