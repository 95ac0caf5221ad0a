package app.player4

import android.content.Context
import android.content.Intent
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.player.LivePlayerActivity

/**
 * Reads a player deeplink `https://<host>/<x>/<type>?id=<id>`, as the first player's deeplinks
 * read it: the type is the second path segment and the content the `id` parameter; a recording
 * also gives its `diffusion_id`, a VOD may give its `vod_id` (the access id). `live` opens the
 * channel `id`; any other type is handed on to the first version of the player, the live player.
 */
class PlayerDeeplinkHandler(private val context: Context) : PlayerActions {
    override fun createAction(intent: Intent): PlayerLaunchAction {
        val uri = intent.data ?: return InvalidState(R.string.error_cannot_navigate)
        val type = uri.pathSegments.getOrNull(1)
        val id = uri.getQueryParameter("id")
        return when {
            type !in setOf("live", "npvr", "replay", "vod") ->
                RedirectToPlayerV1(Intent(intent).setClass(context, LivePlayerActivity::class.java))
            id == null -> InvalidState(R.string.error_cannot_navigate)
            type == "live" -> LaunchLivePlayer(id)
            type == "npvr" -> uri.getQueryParameter("diffusion_id")
                ?.let { LaunchVodPlayer(NpvrAction(it), id) } ?: InvalidState(R.string.error_cannot_navigate)
            type == "vod" -> LaunchVodPlayer(VodPlayback(uri.getQueryParameter("vod_id")), id)
            else -> LaunchVodPlayer(PlayerDefaults, id)
        }
    }
}
