package app.player4

import android.content.Intent
import app.util5.CommonHelpersKt

/** Opens the live player on the channel with this id. */
data class LaunchLivePlayer(val channelId: String) : CommonHelpersKt()

/**
 * Opens the on-demand player: [contentId] says which kind of content (NpvrAction, VodPlayback or
 * PlayerDefaults for a replay) and [type] is its record, content or program id.
 */
data class LaunchVodPlayer(val contentId: CommonHelpersKt, val type: String) : CommonHelpersKt()

/** Hands [intent] on to the first version of the player. */
data class RedirectToPlayerV1(val intent: Intent) : CommonHelpersKt()

/** A recording of the diffusion [diffusionId]. */
data class NpvrAction(val diffusionId: String) : CommonHelpersKt()

/** A VOD content; [id] is the access id, when the deeplink gives one. */
data class VodPlayback(val id: String?) : CommonHelpersKt()

/** A replay programme. */
data object PlayerDefaults : CommonHelpersKt()
