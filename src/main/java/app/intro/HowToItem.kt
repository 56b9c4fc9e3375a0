/*
 * Holds one install step's description and icon; topic is only a constructor parameter and is not
 * stored.
 */
package app.intro

import android.graphics.drawable.Drawable

class HowToItem(
    topic: String,
    val description: String,
    val icon: Drawable
)
