package singleton

import app.badge.ButtonSpecs
import app.ui.model.StrResource

/**
 * An error screen as ErrorStateMapper builds it from an error: its texts, its buttons in order,
 * and whether the failed request may be tried again.
 */
data class ErrorState(
    val title: StrResource?,
    val content: StrResource?,
    val errorMessage: StrResource? = null,
    val specs: List<ButtonSpecs>,
    val canRetry: Boolean = true,
) : ErrorDisplay
