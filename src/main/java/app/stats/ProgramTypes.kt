package app.stats

import net.soldenia.core.model.player.v2.PlayerData
import net.soldenia.core.model.player.v2.RecordingPlayerData
import net.soldenia.core.model.player.v2.ReplayPlayerData
import net.soldenia.core.model.player.v2.SvodPlayerData
import net.soldenia.core.model.player.v2.VodPlayerData
import net.soldenia.stats.EventType

/**
 * The stats event type that the VOD player reports a playback under: replays, recordings (NPVR)
 * and VODs; any other item (a trailer) has none, and no playback is reported for it.
 */
fun PlayerData.getProgramType(): EventType? =
    when (this) {
        is ReplayPlayerData -> EventType.REPLAY
        is RecordingPlayerData -> EventType.NPVR
        is VodPlayerData, is SvodPlayerData -> EventType.VOD
        else -> null
    }
