/*
 * Thin Kotlin wrappers that forward to helpers in callevex.extensions. Screens in this package can
 * call them as top-level functions and view or string extensions.
 */
package callevex.mobile.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import callevex.extensions.FloatFormatKt
import callevex.extensions.StringKt
import callevex.extensions.ViewKt
import callevex.extensions.getColor as resColor

// Kotlin forms of the helpers in callevex.extensions, as called from the screens.

fun formatFloat(value: Float, decimals: Int? = null): String = FloatFormatKt.formatFloat(value, decimals)

/**
 * resColor is the alias for callevex.extensions.getColor, which keeps this call from resolving to
 * this file's own getColor.
 */
fun getColor(colorRes: Int, context: Context): Int = colorRes.resColor(context)

fun View.show() = ViewKt.show(this)

fun View.hide() = ViewKt.hide(this)

fun View.gone() = ViewKt.gone(this)

/**
 * noOfDecimals and doSign pass straight through as StringKt.toFixed's second and third arguments.
 */
fun String.toFixed(noOfDecimals: Int? = null, doSign: Boolean = false): String = StringKt.toFixed(this, noOfDecimals, doSign)

fun String.toTimeoutMessage(): String = StringKt.toTimeoutMessage(this)

fun String.removeCommas(): String = StringKt.removeCommas(this)

/**
 * The result is nullable, as ContextCompat.getDrawable declares it, so callers must handle null.
 */
fun getDrawable(drawableRes: Int, context: Context): Drawable? = ContextCompat.getDrawable(context, drawableRes)
