/*
 * One program's player display data: titles, progress, border colour, an optional icon URL and a
 * content description.
 */
package app.player3

import androidx.compose.ui.graphics.Color
import app.badge.ControlParcelable
import app.ui.model.Str

data class PlayerProgram(
    val title: Str,
    val subtitle: Str?,
    val progress: ControlParcelable,
    val borderColor: Color,
    val iconUrl: String?,
    val contentDesc: Str,
)
