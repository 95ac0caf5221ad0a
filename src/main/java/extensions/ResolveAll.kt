package extensions

import android.content.Context
import app.ui.model.UiText

/**
 * Badge texts from a list of flags: a string resource id is looked up, a [UiText] resolved, any
 * other value shown as its text.
 */
fun resolveAllWithContext(context: Context, flags: List<*>): List<CharSequence> = flags.mapNotNull { flag ->
    when (flag) {
        null -> null
        is Int -> context.getString(flag)
        is UiText -> flag.resolveString(context)
        is CharSequence -> flag
        else -> flag.toString()
    }
}
