/*
 * Starts internal playback for a replay request by emitting a LaunchInternalReplay event that
 * carries player data built from the replay. The safe cast turns every other item type into null,
 * so those emit nothing.
 */
package replay.collection

import app.core.misc.toIntent
import app.events.LaunchInternalReplay
import app.playback.ReplayPlaybackPlayerData
import app.program.ProgramItem
import app.program.Replay2
import kotlinx.coroutines.CoroutineScope

class ProcessPageRequestLambda(private val request: ProgramItem, private val viewModel: ReplayCollectionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val replay: Replay2? = request as? Replay2
        if (replay != null) {
            replay.deeplink?.toIntent()
            viewModel.channel.emit(LaunchInternalReplay(ReplayPlaybackPlayerData(replay)))
        }

    }

}
