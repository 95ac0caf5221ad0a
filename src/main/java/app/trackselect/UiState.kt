/*
 * Holds the menu's audio and subtitle tracks and the audio index to preselect.
 */
package app.trackselect

import net.soldenia.uicomponentcore.ui.model.UiTrack

data class UiState(
  val audios: List<UiTrack.Audio>,
  val subtitles: List<UiTrack.Subtitle>,
  val defaultSelectedAudioIndex: Int,
)
