/*
 * Converts each playback-info media to a pre-media entry and hands the list to the activity as
 * PreMedia content.
 */
package app.dispatch3

import app.media.toPreMedia
import net.soldenia.core.repository.model.PlaybackInfoMedia
import net.soldenia.core.services.player.PreContentType

internal suspend fun PlaybackPlayerPresenter.updatePreMediaList(medias: List<PlaybackInfoMedia>) {
    activity.updatePreMediaList(
        medias.map { it.toPreMedia() },
        PreContentType.PreMedia,
    )
}
