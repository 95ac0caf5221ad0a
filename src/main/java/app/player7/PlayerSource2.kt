package app.player7

import kotlinx.coroutines.flow.Flow
import media.LivePlayerController

/** What a playback source hands its session: the player in use, if any, and the controller's events. */
interface PlayerSource2 {
    val player: LivePlayerController?
    val controllerEvents: Flow<ControllerEvent>
}
