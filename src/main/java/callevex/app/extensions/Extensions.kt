/*
 * Adapts helper calls for Kotlin code: each function hands its arguments to a single call, and
 * only getDrawable goes to ContextCompat instead of callevex.extensions.
 */
package callevex.app.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import callevex.extensions.BottomNavigationViewKt
import callevex.extensions.FloatFormatKt
import callevex.extensions.MenuItemKt
import callevex.extensions.StringKt
import callevex.extensions.ViewKt
import callevex.extensions.getColor as resColor

// Kotlin forms of the helpers in callevex.extensions, as called from the screens.

fun dpToPx(value: Float, context: Context): Float = FloatFormatKt.dpToPx(value, context)

/**
 * The resColor import alias keeps that Int extension apart from this top-level getColor of the
 * same name.
 */
fun getColor(colorRes: Int, context: Context): Int = colorRes.resColor(context)

/**
 * The resource comes first here but second in the call, because ContextCompat.getDrawable takes
 * the context first.
 */
fun getDrawable(drawableRes: Int, context: Context): Drawable? = ContextCompat.getDrawable(context, drawableRes)

fun View.show() = ViewKt.show(this)

fun View.hide() = ViewKt.hide(this)

fun View.gone() = ViewKt.gone(this)

fun String.toCalculable(): Double = StringKt.toCalculable(this)

fun String.toNumber(): Double = StringKt.toNumber(this)

fun String.toTimeoutMessage(): String = StringKt.toTimeoutMessage(this)

/**
 * The defaults null and false reach StringKt.toFixed unchanged, so its own handling decides the
 * result.
 */
fun String.toFixed(decimals: Int? = null, force: Boolean = false): String = StringKt.toFixed(this, decimals, force)

/**
 * Gives the same result as value.toFixed() with both defaults, in plain function form.
 */
fun toFixed(value: String): String = StringKt.toFixed(value, null, false)

fun disableShiftMode(view: BottomNavigationView) = BottomNavigationViewKt.disableShiftMode(view)

fun tintMenuItem(menuItem: MenuItem, context: Context, colorRes: Int) = MenuItemKt.tintMenuItem(menuItem, context, colorRes)
