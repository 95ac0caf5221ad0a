package app.color

import androidx.compose.ui.graphics.Color

/**
 * Reads a colour sent by the server ("#RRGGBB" or "#AARRGGBB"); null when it is missing or not a
 * colour.
 */
fun parseColor(color: String?): Color? =
    color?.let {
        try {
            Color(android.graphics.Color.parseColor(it))
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }
