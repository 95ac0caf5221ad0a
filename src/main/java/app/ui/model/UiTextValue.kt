package app.ui.model

import android.content.Context
import android.os.Parcelable

/**
 * A text for the screen that needs a Context to become a String: plain (Str, Char), a string
 * resource (StrResource) or a plural resource (Quantity). UiTextValue args resolve first. It is a
 * UiText, so the screens that take a UiText take these too.
 */
sealed class UiTextValue : UiText() {

    fun asString(context: Context): String = when (this) {
        is Str -> value
        is Char -> value.toString()
        is StrResource -> context.getString(resId, *args.map { resolve(context, it) }.toTypedArray())
        is Quantity -> context.resources.getQuantityString(
            resId, quantity, *args.map { resolve(context, it) }.toTypedArray())
    }

    private fun resolve(context: Context, arg: Any?): Any? = if (arg is UiTextValue) arg.asString(context) else arg
}
