/*
 * Wraps an ErrorBase's message in UiText.Str inside ShowToast and emits it on the view model's
 * eventChannel.
 */
package mosaic2

import app.player7.ErrorBase
import app.ui.model.UiText.Str

private suspend fun MosaicViewModel.emitToast(error: ErrorBase) {
  eventChannel.emit(ShowToast(Str(error.message)))
}
