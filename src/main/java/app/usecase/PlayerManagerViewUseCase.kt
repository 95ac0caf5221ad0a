package app.usecase

import androidx.lifecycle.ViewModel
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerManager

/**
 * View model of the stream quality settings: the user's live quality is stored through
 * [localDataSource], for the player that [playerManager] runs.
 */
class PlayerManagerViewUseCase(
    val localDataSource: SharedPrefService,
    val playerManager: PlayerManager
) : ViewModel()
