package app.player4

import android.content.Intent

/** Opens the live player on the channel with this id. */
data class LaunchLivePlayer(val channelId: String) : PlayerLaunchAction()

/**
 * Opens the on-demand player: [contentId] says which kind of content, and [type] is its record,
 * content or programme id.
 */
data class LaunchVodPlayer(val contentId: DeeplinkContent, val type: String) : PlayerLaunchAction()

/** Hands [intent] on to the first version of the player. */
data class RedirectToPlayerV1(val intent: Intent) : PlayerLaunchAction()

/** The kind of on-demand content a deeplink opens: NpvrAction, VodPlayback or PlayerDefaults (a replay). */
sealed interface DeeplinkContent

/** A recording of the diffusion [diffusionId]. */
data class NpvrAction(val diffusionId: String) : DeeplinkContent

/** A VOD content; [id] is the access id, when the deeplink gives one. */
data class VodPlayback(val id: String?) : DeeplinkContent

/** A replay programme. */
data object PlayerDefaults : DeeplinkContent
