/*
 * A controller event that forces one track type's selection; the track may be null.
 */
package app.player7

import media.MediaTrack
import media.TrackType

data class ForceTrackSelection(
    val trackType: TrackType,
    val track: MediaTrack?,
): ControllerEvent()
