/*
 * An event value that wraps a UiText message; ToastCollector emits it on eventChannel.
 */
package mosaic2

import app.ui.model.UiText

data class ShowToast(val message: UiText)
