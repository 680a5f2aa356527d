package callevex.extensions

import android.content.Context
import android.view.View

// Kotlin forms of the Java helpers in this package, as called from the screens.

fun getColor(colorRes: Int, context: Context): Int = colorRes.getColor(context)

fun View.show() = ViewKt.show(this)

fun View.gone() = ViewKt.gone(this)

fun String.toFixed(decimals: Int? = null, force: Boolean = false): String = StringKt.toFixed(this, decimals, force)

fun String.toTimeoutMessage(): String = StringKt.toTimeoutMessage(this)

fun Float.dpToPx(context: Context): Float = FloatFormatKt.dpToPx(this, context)
