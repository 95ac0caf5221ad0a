/*
 * Event telling the newsletter settings screen that a save succeeded, with an optional message to
 * show.
 */
package settings.newsletter

import app.ui.model.StrResource

data class OnSaved(
    val message: StrResource?,
) : UiEvent()
