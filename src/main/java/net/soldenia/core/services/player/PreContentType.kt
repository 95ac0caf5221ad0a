package net.soldenia.core.services.player

import net.soldenia.core.repository.model.PlaybackInfoMedia

/** Type of pre content supported */
sealed class PreContentType {
  /**
   * Ads played before the content.
   *
   * @prop[source] the source to use
   * @prop[preMedias] list of [PlaybackInfoMedia] to play before the content
   */
  data class PreAds(
      val source: PlayerDataSource.PlaybackDataSource,
      val preMedias: List<PlaybackInfoMedia>,
  ) : PreContentType()

  /** Pre video. */
  data object PreMedia : PreContentType()
}
