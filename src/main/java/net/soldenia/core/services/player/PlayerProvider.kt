package net.soldenia.core.services.player

import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.services.player.canalplus.CanalPlusPlayer
import net.soldenia.core.services.player.exoplayer.IExoPlayer

/**
 * Chooses the player and source to use when playing a new video, and stops and releases the other
 * players.
 */
interface PlayerProvider {
  /** Player with its source, and flag if ads replacement should be enabled */
  data class PlayerWithSource(
      val player: PlayerInterface,
      val playerSourceUrl: PlayerSourceUrl,
      val enableAdReplacement: Boolean,
  )

  /**
   * Stops and release all players except the given one.
   *
   * @param[exceptPlayer] the player to keep unreleased (null if all stopped and released)
   */
  fun stopAndReleaseAllPlayers(
      exceptPlayer: PlayerInterface?,
  )

  /**
   * Returns the [PlayerInterface] to play the passed [PlayerSourceUrl] with.
   *
   * @param[playerSourceUrl] to select the player from
   * @param[channelNumber] the channel number, if any
   * @param[securityStopAndReleaseOthers] to stop and release all other players (default true)
   * @param[forceOtt] to force OTT playback
   *
   * @return the selected player with its source, null when no source fits
   */
  fun selectPlayerWithSource(
      playerSourceUrl: PlayerSourceUrl,
      channelNumber: Int?,
      securityStopAndReleaseOthers: Boolean = true,
      forceOtt: Boolean
  ): PlayerWithSource?

  /**
   * Returns an OttStream source for the passed player source.
   *
   * @param[playerSourceUrl] the initial player source
   *
   * @return the ottstream source or null if fails.
   */
  fun getOttStream(playerSourceUrl: PlayerSourceUrl): OttStreamPlayerSourceUrl?

  /**
   * Returns true if an OttStream source can be used for the given [PlayerSourceUrl].
   *
   * @param[playerSourceUrl] the new player source url
   * @return true if can continue playing with OttStream source
   */
  fun isOttStreamAvailable(playerSourceUrl: PlayerSourceUrl): Boolean

  /** Returns true if seeking is currently possible for the given [PlayerInterface] and source */
  fun canSeek(player: PlayerInterface, playerSourceUrl: PlayerSourceUrl?): Boolean =
      (player is IExoPlayer &&
          playerSourceUrl != null &&
          isOttStreamAvailable(playerSourceUrl)) ||
          player is CanalPlusPlayer
}
