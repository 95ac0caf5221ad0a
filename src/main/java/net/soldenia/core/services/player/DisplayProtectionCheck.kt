/*
 * Decides off the main thread whether to report a DRM protection-level error for the current
 * video, reading the player's tracks on the main thread first. A non-fatal report is made at most
 * once, using the shared displayProtectionErrorShown flag. The error is then skipped in two cases:
 * playback is past idle and the DRM "securityLevel" reads "L3", or the stored Widevine L3 setting
 * is on.
 */
package net.soldenia.core.services.player

import app.ui.model.UiText.StrResource
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.store.R
import net.soldenia.core.services.SharedPrefService

internal suspend fun checkDisplayProtection() {
    val videoTrackGroup = (withContext(Dispatchers.Main) {
            IExoPlayer.player?.I()?.a
        } ?: emptyList())
        .find { it.c.d == C.TRACK_TYPE_VIDEO }
    // Fatal when the video group holds at most one track
    val isFatal = (videoTrackGroup?.c?.a ?: 0) <= 1
    if (!isFatal) {
        // a non fatal error is only shown once
        if (IExoPlayer.displayProtectionErrorShown) return
        IExoPlayer.displayProtectionErrorShown = true
    }
    if (IExoPlayer.currentPlaybackState != Player.STATE_IDLE &&
        IExoPlayer.mediaDrm?.p("securityLevel") == "L3"
    ) return
    if (SharedPrefService.readEnforceWidevineL3()) return
    // The callback is invoked on the main thread.
    withContext(Dispatchers.Main) {
        IExoPlayer.callback?.onError(
            PlayerError(
                IExoPlayer.PLAYER_TAG,
                isFatal,
                0,
                StrResource(R.string.player_error_drm_protection_level),
                null,
                false
            )
        )
    }
}
