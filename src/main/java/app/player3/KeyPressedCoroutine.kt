/*
 * Emits a RemoteKeyZapping event carrying only the key's code, dropping the rest of the KeyEvent.
 */
package app.player3

import android.view.KeyEvent

suspend fun keyPressed(viewModel: PlayerViewModel, event: KeyEvent) {
    viewModel.eventFlow.emit(RemoteKeyZapping(event.keyCode))
}
