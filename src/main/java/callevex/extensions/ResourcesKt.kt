/*
 * Int extensions that load a drawable or color for a resource ID through ContextCompat;
 * getDrawable throws when no drawable comes back.
 */
package callevex.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

fun Int.getDrawable(context: Context): Drawable {
    return ContextCompat.getDrawable(context, this)!!
}

fun Int.getColor(context: Context): Int {
    return ContextCompat.getColor(context, this)
}
