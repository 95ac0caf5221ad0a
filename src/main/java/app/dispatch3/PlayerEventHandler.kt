/*
 * Adapts a one-argument callback for the presenter. Action 0 seeks the player to a Long position
 * as a timeshift, and every other action passes a UiMediaEvent to the activity.
 */
package app.dispatch3

import kotlinx.coroutines.launch
import app.marker.UiMediaEvent
import app.auth.login.SeekType

class PlayerEventHandler(
    val owner: PlaybackPlayerPresenter,
    val action: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                // These casts throw if value is null or of another type.
                val position = value as Long
                owner.playerManager.seekTo(position, seekReason = SeekType.TIMESHIFT)
            }

            else -> {
                val uiMediaEvent = value as UiMediaEvent
                owner.launch(owner.mainDispatcher) {
                    owner.activity.runWhenCreated { owner.activity.handleUiMediaEvent(uiMediaEvent) }
                }
            }
        }
    }
}
