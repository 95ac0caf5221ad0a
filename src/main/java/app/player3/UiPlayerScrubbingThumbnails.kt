/*
 * Data holder pairing a seek step duration with a thumbnails processor.
 */
package app.player3

import app.thumbnails.PlayerThumbnailsProcessor
import kotlin.time.Duration

data class UiPlayerScrubbingThumbnails(
    val seekStepDuration: Duration,
    val thumbnailsProcessor: PlayerThumbnailsProcessor,
)
