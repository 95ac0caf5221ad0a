package repository

import app.player7.PlayerData2
import app.player7.PlayerEventWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import media.BasePlayer

/**
 * The player controller's players and the one in use. Each player's events and errors are read
 * once here (a player's flows hand each item to one collector) and shared; only those of the
 * player in use pass.
 */
class PlayerRepository(scope: CoroutineScope, players: List<BasePlayer?>) {
    /** A missing player (a feature that is off) leaves no slot. */
    private val players: List<BasePlayer> = players.filterNotNull()
    private val current = MutableStateFlow<BasePlayer?>(null)

    val player: BasePlayer?
        get() = current.value

    fun mutablePlayerFlow(): MutableStateFlow<BasePlayer?> = current

    fun playerFlow(): StateFlow<BasePlayer?> = current.asStateFlow()

    fun availablePlayers(): List<BasePlayer> = players

    /** The events of the player in use, tagged with its id. */
    val events: SharedFlow<PlayerEventWrapper> =
        this.players.map { player -> player.eventFlow.map { PlayerData2(it, player.getId()) } }
            .merge()
            .filter { it.playerId == current.value?.getId() }
            .map { PlayerEventWrapper(it.playerId, it.data) }
            .shareIn(scope, SharingStarted.Eagerly)

    /** The errors ([media.PlayerError2]) of the player in use; null clears the previous one. */
    val errors: SharedFlow<Any?> =
        this.players.map { player -> player.errorFlow.map { PlayerData2(it, player.getId()) } }
            .merge()
            .filter { it.playerId == current.value?.getId() }
            .map { it.data }
            .shareIn(scope, SharingStarted.Eagerly)
}
