package app.program2

import app.events.LaunchInternalReplay
import app.program.Replay2
import app.program.ProgramItem
import app.playback.ReplayPlaybackPlayerData
import app.core.misc.toIntent

internal suspend fun MultiProgramViewModel.emitCategoryResult(item: ProgramItem) {
    // Items that are not Replay2 are ignored without emitting anything.
    val replay = item as? Replay2 ?: return
    // A replay that another app plays opens there, as on the programme page.
    val intent = replay.deeplink?.takeIf { it.isNotEmpty() }?.toIntent()
    if (intent != null) {
        eventFlow.emit(LaunchExternalReplay(intent))
        return
    }
    val playerData = ReplayPlaybackPlayerData(replay)
    eventFlow.emit(LaunchInternalReplay(playerData))
}
