package ads

import app.ui.model.FlagHolder
import app.ui.model.Image
import app.ui.model.Video
import net.soldenia.core.repository.model.PlaybackInfoMedia
import net.soldenia.core.repository.model.PlaybackInfoMediaType
import kotlin.time.Duration.Companion.seconds

/** A pre-ad of the playback info as the pre-content overlay shows it: a video, or an image for its display time. */
object AdMediaMapper {
    fun map(media: PlaybackInfoMedia): FlagHolder = when (media.type) {
        PlaybackInfoMediaType.VIDEO -> Video(media.url)
        PlaybackInfoMediaType.IMAGE -> Image(media.url, (media.imageData?.displayDurationSeconds ?: 0).seconds)
    }
}
