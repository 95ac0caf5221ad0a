/*
 * Converts a duration to whole milliseconds and returns the output type the playback helper
 * detects for it.
 */
package app.auth

import app.vod2.PlaybackSupportHelper
import kotlin.time.Duration

class RightsTokenCollector(
  private val playbackSupport: PlaybackSupportHelper,
) : suspend (Duration) -> Enum<*> {
  override suspend fun invoke(duration: Duration): Enum<*> =
    playbackSupport.detectOutputType(duration.inWholeMilliseconds)
}
