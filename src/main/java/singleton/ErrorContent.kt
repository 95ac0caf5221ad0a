package singleton

import app.badge.ButtonSpecs
import app.ui.model.StrResource

/**
 * The login error dialog that LoginErrorViewModel builds: its [title] (none for some errors), its
 * [message], an optional [subtitle], one button per way out, and whether the user may dismiss it.
 */
data class ErrorContent(
    val title: StrResource?,
    val message: StrResource,
    val subtitle: StrResource? = null,
    val buttons: List<ButtonSpecs>,
    val dismissable: Boolean = false,
) : ErrorDisplay
