/*
 * Program event for an error; with no arguments both error fields are null and both flags are
 * true.
 */
package app.events

import app.ui.model.UiText
import net.soldenia.core.repository.OqeeError

data class ShowError(
    val error: OqeeError? = null,
    val errorMessage: UiText? = null,
    val finish: Boolean = true,
    val showLottieAnimation: Boolean = true,
) : ProgramEvent()
