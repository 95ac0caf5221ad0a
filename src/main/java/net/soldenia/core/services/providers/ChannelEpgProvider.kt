package net.soldenia.core.services.providers

import android.content.Context
import kotlinx.coroutines.flow.StateFlow
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData

/**
 * A source of channels and their programmes that ChannelEpgService merges with the others.
 * The get functions refresh stale data first; the getLocal ones return what is held.
 */
interface ChannelEpgProvider {
    var channels: List<ChannelData>
    val channelsFlow: StateFlow<List<ChannelData>>
    var programsByChannelId: Map<String, List<ProgramData>>
    var channelNumberToId: Map<Int, String>
    var channelNumberMessage: Map<Int, String>

    /** End of the loaded programme range, in seconds. */
    var endEpgRange: Long

    suspend fun fetch(context: Context?)
    suspend fun getChannels(): List<ChannelData>
    suspend fun getPrograms(): Map<String, List<ProgramData>>
    suspend fun getChannelNumberToId(): Map<Int, String>
    suspend fun forceRefreshEpg()
    suspend fun forceRefreshNextEpg()
    fun logRefreshCurrentState(): String
    fun refreshRights(rights: Set<String>)
    fun getLocalChannelNumberToId(): Map<Int, String>
    fun getLocalChannels(): List<ChannelData>
    fun getLocalChannelNumberMessage(): Map<Int, String>
    fun getLocalPrograms(): Map<String, List<ProgramData>>
    fun clear()
}
