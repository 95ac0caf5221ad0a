package repository

import app.player7.PlayerData2
import app.player7.PlayerEventWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import media.BasePlayer
import media.PlayerError2

/**
 * The player controller's players and the one in use. Each player's events are read once here
 * (a player's flows hand each item to one collector) and shared; only those of the player in use
 * pass.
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

    /**
     * The errors of every player, tagged with its id (the controller keeps those of the player in
     * use); the nulls that clear an error are left out.
     */
    val errors: Flow<PlayerData2<PlayerError2>> =
        this.players.map { player ->
            player.errorFlow.filterNotNull().map { PlayerData2(it, player.getId()) }
        }.merge()
}
