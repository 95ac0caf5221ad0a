package app.player.deeplink

import app.player4.NpvrAction
import app.player4.PlayerDefaults
import app.player4.VodPlayback
import app.player4.DeeplinkContent

// id is the record id, the vod content id or the replay program id, depending on the action
suspend fun PlayerDeeplinkViewModel.emitDeeplinkResult(action: DeeplinkContent, id: String) {
    // For VodPlayback, action.id becomes the accessId, not the content id.
    val result = when (action) {
        is NpvrAction -> resolveLive(id, action.diffusionId)
        is VodPlayback -> resolveVod(id, action.id)
        PlayerDefaults -> resolveReplay(id)
    }
    // Suspends until resultFlow's collector receives the result.
    resultChannel.send(result)
}
