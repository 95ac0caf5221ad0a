package net.soldenia.core.services.player.canalplus

import sdk.PlayerState

/**
 * Buffering and state name update on every change; track names reach the helper only in PLAYING
 * when handleIfCat5Program returns false.
 */
internal suspend fun applyStateChange(newState: PlayerState) {
    // states at these ordinals count as buffering
    CanalPlusPlayer.setBuffering(
        when (newState.ordinal) {
            2, 3, 5, 6 -> true
            else -> false
        }
    )
    // update the debug helper
    CanalPlusPlayer.helper?.setState(newState.name)

    // if we are not in Playing state, we don't continue
    if (newState != PlayerState.PLAYING) return

    // Handle cat_5 programs
    if (CanalPlusPlayer.handleIfCat5Program()) return

    CanalPlusPlayer.getCurrentAudioTrack()?.let { CanalPlusPlayer.helper?.setAudio(it.name) }
    CanalPlusPlayer.helper?.setSubtitle(CanalPlusPlayer.getCurrentSubtitleTrack()?.name)
}
