package net.soldenia.core.services.player

import net.soldenia.core.services.NetworkService
import app.auth.login.QualityLimit
import app.auth.login.StreamQualityOption

/** Access to Stream Qualities on the player */
interface QualityProvider {
  /**
   * Returns the stream quality that can be played on the player for the given network type.
   *
   * @param[networkType] the network type to get the stream quality
   *
   * @return the quality that can be played by the player
   */
  fun getStreamQuality(networkType: NetworkService.NetworkType?): StreamQualityOption?

  /** Returns the default stream quality to use. */
  fun getDefaultStreamQuality(): StreamQualityOption?

  /**
   * Returns the stream qualities supported for the user.
   *
   * @return the supported stream qualities.
   */
  fun getUserSupportedStreamQualities(): List<StreamQualityOption>

  /**
   * Triggers every available player to now enforce the given [ottFlavor].
   *
   * @param[ottFlavor] the flavor to enforce
   */
  fun enforceOttFlavor(ottFlavor: QualityLimit)
}
