/*
 * Exposes the track lists as a StateFlow, rebuilt from the player whenever either selection flow
 * changes value.
 */
package player.tracks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import net.soldenia.core.services.player.PlayerManager

class TrackViewModel(
    val player: PlayerManager,
): ViewModel() {

    /**
     * null means there is no local choice, so TrackStateLambda falls back to the player's selected
     * index.
     */
    val audioSelection = MutableStateFlow<String?>(null)
    /**
     * The same null rule applies here. trackState keeps its upstream running for 5000 ms after the
     * last collector leaves, and holds index 1 with empty lists until the first result arrives.
     */
    val subtitleSelection = MutableStateFlow<String?>(null)

    // Track lists rebuilt whenever the local audio or subtitle selection changes
    val trackState = combine(
        audioSelection,
        subtitleSelection,
        TrackStateLambda(null, null, this)
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = TrackStateValue(1, emptyList(), emptyList()),
    )
}
