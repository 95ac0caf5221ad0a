package player.tracks

import app.ui.model.Audio
import app.ui.model.Subtitle

/**
 * The tracks screen's lists; selectedIndex is the audio tab's selected row.
 */
data class TrackStateValue(
    val selectedIndex: Int,
    val audio: List<Audio>,
    val subtitles: List<Subtitle>,
)
