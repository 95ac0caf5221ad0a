package app.trackselect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.player7.ParentalControl
import app.player7.PlayerController
import app.player3.CombinedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import net.soldenia.uicomponentcore.ui.model.UiTrack

class TrackSelectionViewModel(
  private val playerController: ParentalControl
) : ViewModel() {
  /**
   * playerController is the ParentalControl the app graph hands in. The upstream keeps
   * running for 5 seconds after the last subscriber leaves, and starts from empty lists.
   */
  val uiState: StateFlow<UiState> = CombinedFlow<UiState>(
    5,
    (playerController as PlayerController).controlDelegate.trackState,
    this
  )
    .stateIn(
      viewModelScope,
      SharingStarted.WhileSubscribed(5000),
      UiState(
        emptyList(),
        emptyList(),
        UNSET_INDEX
      )
    )

  var audioTracks = ArrayList<UiTrack.Audio>()
    private set

  var subtitleTracks = ArrayList<UiTrack.Subtitle>()
    private set

  fun saveAudioSelected(audio: UiTrack.Audio) {
    playerController.selectAudioTrack(audio)
  }

  fun saveSubtitleSelected(subtitle: UiTrack.Subtitle) {
    playerController.selectSubtitleTrack(subtitle)
  }
}
