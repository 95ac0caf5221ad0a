package app.ui.model

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

sealed class UiText : Parcelable {

    @Parcelize
    data class Str(val value: String) : UiText()

    @Parcelize
    data class Char(val value: CharSequence) : UiText()

    @Parcelize
    data class StrResource(
        @androidx.annotation.StringRes val resId: Int,
        val args: List<@RawValue Any?> = emptyList(),
    ) : UiText()

    @Parcelize
    data class Quantity(
        @androidx.annotation.PluralsRes val resId: Int,
        val quantity: Int,
        val args: List<@RawValue Any?> = emptyList(),
    ) : UiText()

    // Resolves the text as a CharSequence; nested UiText args are resolved as plain strings
    fun resolveCharSequence(context: Context): CharSequence {
        /**
         * Str and Char come back unchanged, so spans in a Char survive. Both resource branches
         * produce plain Strings.
         */
        return when (this) {
            is Str -> value
            is Char -> value

            is UiTextValue -> asString(context)

            is StrResource -> {
                context.getString(
                    resId,
                    *args.map { if (it is UiText) it.resolveString(context) else it }.toTypedArray()
                )
            }

            is Quantity -> {
                // quantity only picks the plural form and is not a format argument. A %d in the
                // plural needs the number in args too, e.g. Quantity(res, 3, listOf(3)).
                context.resources.getQuantityString(
                    resId,
                    quantity,
                    *args.map { if (it is UiText) it.resolveString(context) else it }.toTypedArray()
                )
            }
        }
    }

    // --- Helper to resolve String ---
    // This allows UI code to just call text.resolveString(context)
    fun resolveString(context: Context): String {
        return when (this) {
            is Str -> value

            is Char -> value.toString()

            is UiTextValue -> asString(context)

            is StrResource -> {
                // Resolve any nested UiText args, then format
                context.getString(resId, *args.map { resolve(context, it) }.toTypedArray())
            }

            is Quantity -> {
                // Resolve args (like %d or nested strings), then get quantity string
                context.resources.getQuantityString(
                    resId,
                    quantity,
                    *args.map { resolve(context, it) }.toTypedArray()
                )
            }
        }
    }

    /** The String of this text; the screens call it by this name. */
    fun resolve(context: Context): String = resolveString(context)

    companion object {
        @JvmStatic
        fun resolve(context: Context, it: Any?): Any? {
            // Nested UiText args resolve depth first. Any other arg, including null, passes
            // through as is.
            if (it is UiText) return it.resolveString(context)
            return it
        }
    }
}
