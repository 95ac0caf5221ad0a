/*
 * Emits a toast event on the view model's event channel, always with the player_toast_error_adult
 * string resource.
 */
package app.channels2

import net.soldenia.androidtv.R
import app.ui.model.StrResource

internal class ErrorMessageEmitter(private val viewModel: PlayerViewModel) {
    suspend fun emit() {
        viewModel.eventChannel.emit(ToastMessage(StrResource(R.string.player_toast_error_adult)))
    }
}
