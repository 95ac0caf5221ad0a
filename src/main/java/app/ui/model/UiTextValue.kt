package app.ui.model

import android.content.Context

/**
 * A text for the screen that needs a Context to become a String: plain (Str, Char), a string
 * resource (StrResource) or a plural resource (Quantity). UiTextValue args resolve first. It is a
 * UiText, so the screens that take a UiText take these too.
 */
sealed class UiTextValue : UiText() {

    fun asString(context: Context): String = when (this) {
        // Qualified: UiText's nested classes of the same names are in scope here.
        is app.ui.model.Str -> value
        is app.ui.model.Char -> value.toString()
        is app.ui.model.StrResource -> context.getString(resId, *args.map { resolve(context, it) }.toTypedArray())
        is app.ui.model.Quantity -> context.resources.getQuantityString(
            resId, quantity, *args.map { resolve(context, it) }.toTypedArray())
    }

    private fun resolve(context: Context, arg: Any?): Any? = if (arg is UiTextValue) arg.asString(context) else arg
}
