/*
 * Merges the channels, channel numbers and program guides held by a list of ChannelEpgProvider
 * objects into single lookups and flows. When a provider's program list has no match, it falls
 * back to time windows fetched from EpgRepository. init must run first, because every method
 * except clear reads the lateinit provider list. Most lookups walk every provider, pool channels
 * into one list and programs into one map keyed by channel id, so a later provider's entry for the
 * same key replaces an earlier one. Flow variants redo the same merge each time a provider's
 * channelsFlow emits or the per-minute tick fires.
 */
package net.soldenia.core.services

import android.content.Context
import android.util.Log
import app.core.misc.findProgramAt
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.EpgRepository
import net.soldenia.core.repository.model.TimeChannel
import net.soldenia.core.services.providers.ChannelEpgProvider
import net.soldenia.core.services.providers.TimeProvider
import utils.pairOrNull
import java.util.Calendar
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * A singleton, so providers and rightsLastRefresh are shared by every caller in the process.
 */
object ChannelEpgService {

    private const val TAG = "ChannelEpgService"

    /**
     * always get 5h or more of data. We consider 1 hour = 3600s
     */
    private const val FIVE_HOURS_SECONDS = 5 * 3600

    /**
     * Set to the current time when refreshRightsInfo or fetch completes.
     */
    private var rightsLastRefresh: Calendar? = null

    /**
     * Set by init. Order matters: merges let later providers overwrite earlier ones, and
     * first-match searches stop at the earliest provider that has a value.
     */
    private lateinit var providers: List<ChannelEpgProvider>

    /**
     * The time comes in milliseconds, but guide entries carry start and end in seconds, so it is
     * divided by 1000 before comparing. The in-memory list is tried first through the
     * findProgramAt extension. Only when that gives nothing is a guide window fetched, starting at
     * that second.
     */
    suspend fun findProgramAt(milliseconds: Long, channelId: String?, currentPrograms: List<ProgramData>?): ProgramData? {
        currentPrograms?.let { it.findProgramAt(milliseconds) }?.let { return it }

        val sixHours = getSixHoursEPG(channelId, milliseconds / 1000L)
        // The match is half-open, start <= t < end: at t = 1000 s, an entry running 900–1000 is
        // skipped and one starting at 1000 is taken.
        val item = sixHours?.entries?.find {
            it.live?.start != null && it.live?.end != null && it.live?.start!! <= milliseconds / 1000L &&
                    it.live?.end!! > milliseconds / 1000L
        }
        // A null channelId makes the call return null even when an entry matched, because
        // ProgramData is built with a non-null channel id.
        return item?.live?.let { ProgramData(channelId ?: return null, item, it) }
    }

    /**
     * Resolves the number to an id through getChannel and passes that channel's merged program
     * list. An unknown number gives null.
     */
    suspend fun findProgramAt(milliseconds: Long, channelNumber: Int): ProgramData? {
        getChannel(channelNumber = channelNumber)?.id?.let {
            val currentPrograms = getPrograms(channelNumber = channelNumber)
            return findProgramAt(milliseconds, it, currentPrograms)
        }
        return null
    }

    /**
     * Same two-step lookup as findProgramAt, but it matches on diffusion id. The milliseconds
     * value only sets where the fallback window starts.
     */
    private suspend fun findProgramByDiffusionId(milliseconds: Long, diffusionId: String?, channelId: String?, currentPrograms: List<ProgramData>?): ProgramData? {
        currentPrograms?.firstOrNull { it.diffusionId == diffusionId }?.let { return it }

        val sixHours = getSixHoursEPG(channelId, milliseconds / 1000L)
        val item = sixHours?.entries?.find { it.live?.id == diffusionId }
        return item?.live?.let { ProgramData(channelId ?: return null, item, it) }
    }

    private suspend fun getChannelProgramByDiffusionId(channelId: String? = null, channelNumber: Int? = null, diffusionId: String?, time: Long): Pair<ChannelData, ProgramData>? {
        getChannelPrograms(channelId, channelNumber)?.let {
            val channel = it.first
            val channelPrograms = it.second
            // The fallback window starts two hours before time, e.g. 10:00 fetches from 08:00.
            // Entries that ended between 08:00 and 10:00 therefore pass the end > start filter in
            // getSixHoursEPG.
            val twoHoursBefore = time - 2.toDuration(DurationUnit.HOURS).inWholeMilliseconds
            val program = findProgramByDiffusionId(twoHoursBefore, diffusionId, channel.id, channelPrograms)
            return program?.let { Pair(channel, it) }
        }
        return null
    }

    // Ticks at the start of every minute.
    private val dataRefreshFlow: Flow<Long>
        get() = flow {
            // Emits the current time as soon as collection starts, then sleeps until the next
            // whole minute, so a downstream combine reruns at each minute boundary. The loop ends
            // only when the collector is cancelled.
            while (true) {
                emit(TimeProvider.currentTimeMillis)
                delay(flowDelay)
            }
        }

    /**
     * providers is read when getFlow is called, not when the flow is collected. combine waits
     * until every source has emitted once, so nothing comes out until each provider's channelsFlow
     * has emitted. action ignores the combined values and reads providers again directly.
     */
    private fun <T> getFlow(action: suspend (Array<Any?>) -> T): Flow<T> =
            combine(providers.map { it.channelsFlow } + dataRefreshFlow, action)

    /**
     * Milliseconds left until the start of the next minute.
     */
    internal val flowDelay: Long
        get() {
            // Rounds up to the next minute. At 12:03:41.250, adding a minute gives 12:04:41.250,
            // zeroing seconds and millis gives 12:04:00.000, and the result is 18750. At exactly
            // 12:04:00.000 it returns 60000.
            val nextTime = Calendar.getInstance()
            nextTime.add(Calendar.MINUTE, 1)
            nextTime.set(Calendar.SECOND, 0)
            nextTime.set(Calendar.MILLISECOND, 0)
            return nextTime.timeInMillis - TimeProvider.currentTimeMillis
        }

    /**
     * Pools every provider's local channels. A number is turned into an id by the first provider
     * whose local map contains it, and an explicit channelId takes precedence over channelNumber.
     */
    fun getLocalChannel(channelId: String? = null, channelNumber: Int? = null): ChannelData? {
        val localChannels: MutableList<ChannelData> = mutableListOf()
        var currentChannelId = channelId
        providers.map { provider ->
            localChannels.addAll(provider.getLocalChannels())
            if(currentChannelId == null && channelNumber != null) {
                currentChannelId = provider.getLocalChannelNumberToId()[channelNumber]
            }
        }
        return localChannels.firstOrNull { it.id == currentChannelId }
    }

    /**
     * Same resolution as getLocalChannel, plus merged local program maps. The program list is
     * copied with toList, so the caller holds its own list.
     */
    fun getLocalChannelPrograms(channelId: String? = null, channelNumber: Int? = null): Pair<ChannelData, List<ProgramData>?>? {
        val localChannels: MutableList<ChannelData> = mutableListOf()
        val localPrograms: MutableMap<String, List<ProgramData>> = mutableMapOf()
        var currentChannelId = channelId
        providers.map { provider ->
            localChannels.addAll(provider.getLocalChannels())
            localPrograms.putAll(provider.getLocalPrograms())
            if(currentChannelId == null && channelNumber != null) {
                currentChannelId = provider.getLocalChannelNumberToId()[channelNumber]
            }
        }
        return localChannels.find { it.id == currentChannelId }?.let { Pair(it, localPrograms[currentChannelId]?.toList()) }
    }

    /**
     * Reverse lookup: the first provider whose local number map has a value equal to channelId
     * supplies its first such key. If one map gives several numbers to the same id, that map's
     * iteration order decides which key is returned.
     */
    fun getLocalNumber(channelId: String?): Int? {
        return providers.firstNotNullOfOrNull { provider ->
            provider.getLocalChannelNumberToId().filterValues { it == channelId }.keys.firstOrNull()
        }
    }

    /**
     * For each provider in turn, fills in whichever of id or number is still missing, and stops at
     * the first provider where both are known. Channels of later providers are then not pooled. A
     * pair is returned only when both the number and a matching channel are found.
     */
    fun getLocalNumberChannel(channelId: String? = null, channelNumber: Int? = null): Pair<Int, ChannelData>? {
        val localChannels: MutableList<ChannelData> = mutableListOf()
        var currentChannelId: String? = channelId
        var currentChannelNumber: Int? = channelNumber
        for (provider in providers) {
            localChannels.addAll(provider.getLocalChannels())
            if(currentChannelId == null && currentChannelNumber != null) {
                currentChannelId = provider.getLocalChannelNumberToId()[currentChannelNumber]
            }
            if (currentChannelNumber == null && currentChannelId != null) {
                currentChannelNumber = provider.getLocalChannelNumberToId().filterValues { it == currentChannelId }.keys.firstOrNull()
            }
            if (currentChannelId != null && currentChannelNumber != null) {
                break
            }
        }
        val channel = localChannels.find { it.id == currentChannelId }
        return pairOrNull(currentChannelNumber, channel)?.let { Pair(it.first, it.second) }
    }

    /**
     * Same reverse lookup as getLocalNumber, but over the non-local number maps.
     */
    suspend fun getNumber(channelId: String?): Int? {
        return providers.firstNotNullOfOrNull { provider ->
            provider.getChannelNumberToId().filterValues { it == channelId }.keys.firstOrNull()
        }
    }

    /**
     * A null id returns before any provider is asked. Otherwise the number and the channel are
     * looked up separately and both must be present.
     */
    suspend fun getNumberChannel(channelId: String?): Pair<Int, ChannelData>? {
        if (channelId == null) {
            return null
        }
        val channelNumber = getNumber(channelId)
        val channel = getChannel(channelId)
        return pairOrNull(channelNumber, channel)?.let { Pair(it.first, it.second) }
    }

    /**
     * Returns the first non-blank message keyed by channelNumber, skipping the literal text
     * "null", or an empty string when no provider has one.
     */
    fun getNumberChannelMessage(channelNumber: Int?): String {
        return providers.firstNotNullOfOrNull { provider ->
            provider.getLocalChannelNumberMessage().filter { it.key == channelNumber }.values.firstOrNull()
                ?.takeIf { it.isNotBlank() && it != "null" }
        } ?: ""
    }

    /**
     * The program may be null, but a channel without a number makes the whole result null.
     */
    suspend fun getNumberChannelProgramAt(channelId: String, time: Long): Triple<Int, ChannelData, ProgramData?>? {
        getChannelProgramAt(channelId = channelId, time = time)?.let {
            val channel = it.first
            val currentProgram = it.second
            val channelNumber = getNumber(channelId) ?: return null
            return Triple(channelNumber, channel, currentProgram)
        }
        return null
    }

    /**
     * Same shape as getNumberChannelProgramAt, except that the result is null when no program
     * matches the diffusion id.
     */
    suspend fun getNumberChannelProgramByDiffusionId(channelId: String, diffusionId: String, time: Long): Triple<Int, ChannelData, ProgramData>? {
        getChannelProgramByDiffusionId(channelId = channelId, diffusionId = diffusionId, time = time)?.let {
            val channel = it.first
            val program = it.second
            val channelNumber = getNumber(channelId) ?: return null
            return Triple(channelNumber, channel, program)
        }
        return null
    }

    /**
     * Stops at the first provider that knows both the number and the channel. currentPrograms is
     * overwritten on each visit, so the list returned is the one read from the provider where the
     * loop stopped, or from the last provider if none had both.
     */
    suspend fun getNumberChannelPrograms(channelId: String): Triple<Int, ChannelData, List<ProgramData>?>? {
        var currentChannelNumber: Int? = null
        var currentChannel: ChannelData? = null
        var currentPrograms: List<ProgramData>? = null
        for (provider in providers) {
            currentChannelNumber = provider.getChannelNumberToId().filterValues { it == channelId }.keys.firstOrNull()
            currentChannel = provider.getChannels().find { it.id == channelId }
            currentPrograms = provider.getPrograms()[channelId]
            if(currentChannelNumber != null && currentChannel != null) {
                break
            }
        }
        return pairOrNull(currentChannelNumber, currentChannel)?.let { Triple(it.first, it.second, currentPrograms) }
    }

    /**
     * Number, channel and programs are each taken from the first provider that has them,
     * independently, so they may come from different providers.
     */
    fun getNumberChannelProgramsFlow(channelId: String): Flow<Triple<Int, ChannelData, List<ProgramData>?>?> = getFlow {
        pairOrNull(
                providers.firstNotNullOfOrNull { provider ->
                    provider.getChannelNumberToId().filterValues { it == channelId }.keys.firstOrNull()
                },
                providers.firstNotNullOfOrNull { provider ->
                    provider.getChannels().find { it.id == channelId } })
                ?.let { pair ->
                    Triple(
                            pair.first,
                            pair.second,
                            providers.firstNotNullOfOrNull { provider -> provider.getPrograms()[channelId]?.toList() })
                }
    }

    /**
     * Number maps are merged, and later providers override duplicate numbers. Numbers whose id has
     * no channel are dropped and the rest are sorted ascending: {5→a, 2→b, 7→x} with channels a
     * and b gives [(2,b),(5,a)].
     */
    suspend fun getNumbersChannels(): List<Pair<Int, ChannelData>> {
        val channelNumbers: MutableMap<Int, String?> = mutableMapOf()
        val channels: MutableList<ChannelData> = mutableListOf()
        providers.map { provider ->
            channelNumbers.putAll(provider.getChannelNumberToId())
            channels.addAll(provider.getChannels())
        }

        return channelNumbers.mapNotNull { pId ->
            channels.find { it.id == pId.value }?.let { pId.key to it }
        }.sortedBy { it.first }
    }

    /**
     * Same join as getNumbersChannels, with each channel's program list copied, or null when the
     * merged map has none.
     */
    internal suspend fun getNumbersChannelsPrograms(): List<Triple<Int, ChannelData, List<ProgramData>?>> {
        val channelNumbers: MutableMap<Int, String?> = mutableMapOf()
        val channels: MutableList<ChannelData> = mutableListOf()
        val programs: MutableMap<String?, List<ProgramData>?> = mutableMapOf()
        providers.map { provider ->
            channelNumbers.putAll(provider.getChannelNumberToId())
            channels.addAll(provider.getChannels())
            programs.putAll(provider.getPrograms())
        }

        return channelNumbers.mapNotNull { pId ->
            channels.find { it.id == pId.value }?.let { Triple(pId.key, it, programs[pId.value]?.toList()) }
        }.sortedBy { it.first }
    }

    /**
     * Rebuilt on every getFlow trigger, that is each provider emission and each minute tick.
     */
    fun getNumbersChannelsFlow(): Flow<List<Pair<Int, ChannelData>>> = getFlow {
        val channelNumbers: MutableMap<Int, String?> = mutableMapOf()
        val channels: MutableList<ChannelData> = mutableListOf()
        providers.map { provider ->
            channelNumbers.putAll(provider.getChannelNumberToId())
            channels.addAll(provider.getChannels())
        }

        channelNumbers.mapNotNull { pId ->
            channels.find { it.id == pId.value }?.let { pId.key to it }
        }.sortedBy { it.first }
    }

    /**
     * The flow form of getNumbersChannelsPrograms, rebuilt on the same triggers as
     * getNumbersChannelsFlow.
     */
    fun getNumbersChannelsProgramsFlow(): Flow<List<Triple<Int, ChannelData, List<ProgramData>?>>> = getFlow {
        val channelNumbers: MutableMap<Int, String?> = mutableMapOf()
        val channels: MutableList<ChannelData> = mutableListOf()
        val programs: MutableMap<String?, List<ProgramData>?> = mutableMapOf()
        providers.map { provider ->
            channelNumbers.putAll(provider.getChannelNumberToId())
            channels.addAll(provider.getChannels())
            programs.putAll(provider.getPrograms())
        }

        channelNumbers.mapNotNull { pId ->
            channels.find { it.id == pId.value }?.let { Triple(pId.key, it, programs[pId.value]?.toList()) }
        }.sortedBy { it.first }
    }

    /**
     * Program maps are merged with later providers overriding the same channel id. A number is
     * resolved with the non-local map of the first provider that contains it.
     */
    suspend fun getPrograms(
            channelId: String? = null,
            channelNumber: Int? = null
    ): List<ProgramData>? {
        val programs: MutableMap<String?, List<ProgramData>?> = mutableMapOf()
        var currentChannelId = channelId
        providers.map { provider ->
            programs.putAll(provider.getPrograms())
            if(currentChannelId == null && channelNumber != null) {
                currentChannelId = provider.getChannelNumberToId()[channelNumber]
            }
        }

        return programs[currentChannelId]?.toList()
    }

    /**
     * start is in seconds. Fetches the window beginning at start and drops entries that ended at
     * or before it; an entry with no end counts as 0 and is dropped.
     */
    suspend fun getSixHoursEPG(channelId: String?, start: Long): TimeChannel? {
        Log.d(TAG, "get six hours for $channelId begins at $start ")
        val channel: TimeChannel? = EpgRepository.getEpgByChannel(channelId, start)
        channel?.entries = channel?.entries?.filter { (it.live?.end ?: 0L) > start }?.toMutableList()
        // If the window ends less than five hours after start, e.g. start 36000 and end 50400 (4
        // h), a second window is fetched from 50400 and its entries are appended.
        if (channel?.end != null && channel.end!! - start < FIVE_HOURS_SECONDS) {
            val nextChannel =
                    EpgRepository.getEpgByChannel(channelId, channel.end!!.toLong())
            // end becomes the second window's end, or null when that fetch returns nothing.
            channel.end = nextChannel?.end
            if (nextChannel?.entries != null) {
                // When the last kept entry and the first fetched one share a start time, one copy
                // is removed by equality before the full next list is appended.
                if (channel.entries != null && channel.entries!!.isNotEmpty() && nextChannel.entries!!.isNotEmpty() &&
                        channel.entries?.lastOrNull()?.live?.start == nextChannel.entries!!.first().live?.start
                ) {
                    // if there is an intersection, remove the repeated section
                    channel.entries?.remove(nextChannel.entries!!.first())
                }
                channel.entries?.addAll(nextChannel.entries!!)
            }
        }

        // if the current entries step is only on one item, which is outside the specified timestamp range
        if (channel?.entries?.size == 1 && ((channel.entries?.first()?.live?.start
                        ?: 0L) < start)) {
            // Reached when only one entry survived and it began before start, e.g. an entry
            // running 35000–40000 with start 36000. The next window is fetched from that entry's
            // end (40000), and end is replaced even when the fetch returns nothing.
            Log.d(TAG, "get six hours for $channelId not enough, request begins at $start ")
            // request more data with value stored in channel
            val nextChannel =
                    channel.entries?.first()?.live?.end?.let { EpgRepository.getEpgByChannel(channelId, it) }
            channel.end = nextChannel?.end
            if (nextChannel?.entries != null) {
                if (nextChannel.entries?.isNotEmpty() == true && channel.entries?.lastOrNull()?.live?.start == nextChannel.entries!!.first().live?.start) {
                    channel.entries?.remove(nextChannel.entries!!.first())
                }
                channel.entries?.addAll(nextChannel.entries!!)
            }
        }
        return channel
    }

    /**
     * Replaces the whole provider list. It must be called before every other method except clear.
     */
    fun init(providers: List<ChannelEpgProvider>) {
        this.providers = providers
    }

    /**
     * Logs each provider's own state string under the provider's class simple name.
     */
    fun logRefreshCurrentState() {
        Log.i(TAG, "logRefreshCurrentState")
        providers.forEach { provider ->
            Log.i(TAG, "${provider::class.java.simpleName} - ${provider.logRefreshCurrentState()}")
        }
    }

    /**
     * Fetches rights once from RightsService and passes the same object to each provider in order,
     * then stamps rightsLastRefresh.
     */
    suspend fun refreshRightsInfo() {
        Log.i(TAG, "refreshRightsInfo")
        val rights = RightsService.getRights(false, true)
        providers.forEach { it.refreshRights(rights) }

        rightsLastRefresh = Calendar.getInstance()
    }

    /**
     * The isInitialized check makes this a no-op when init never ran.
     */
    fun clear() {
        Log.v(TAG, "Clear service")
        if (::providers.isInitialized) {
            providers.forEach { it.clear() }
        }
    }

    /**
     * Providers are fetched one after another, not in parallel. If one throws, later providers are
     * not fetched and rightsLastRefresh keeps its old value.
     */
    suspend fun fetch(context: Context) {
        providers.forEach { it.fetch(context) }

        rightsLastRefresh = Calendar.getInstance()
    }

    suspend fun forceFetchNextTimingEpg() {
        Log.i(TAG, "forceFetchNextTimingEpg")
        providers.forEach { it.forceRefreshNextEpg() }
    }


    suspend fun forceRefreshEpg() {
        Log.i(TAG, "forceRefreshEpg")
        providers.forEach { it.forceRefreshEpg() }
    }

    /**
     * Same id-or-number resolution as getLocalChannel, but over the non-local channel lists and
     * number maps.
     */
    suspend fun getChannel(channelId: String? = null, channelNumber: Int? = null): ChannelData? {
        val channels: MutableList<ChannelData> = mutableListOf()
        var currentChannelId = channelId
        providers.map { provider ->
            channels.addAll(provider.getChannels())
            if(currentChannelId == null && channelNumber != null) {
                currentChannelId = provider.getChannelNumberToId()[channelNumber]
            }
        }

        return channels.find { it.id == currentChannelId }
    }

    /**
     * A channel with no matching program still gives a pair, with null as the program, unlike
     * getChannelProgramByDiffusionId.
     */
    suspend fun getChannelProgramAt(channelId: String? = null, channelNumber: Int? = null, time: Long): Pair<ChannelData, ProgramData?>? {
        getChannelPrograms(channelId, channelNumber)?.let {
            val channel = it.first
            val channelPrograms = it.second
            val program = findProgramAt(time, channel.id, channelPrograms)
            return Pair(channel, program)
        }
        return null
    }

    /**
     * Pools channels and program maps from all providers. An explicit id takes precedence over the
     * number, and the returned program list is a copy.
     */
    suspend fun getChannelPrograms(channelId: String? = null, channelNumber: Int? = null): Pair<ChannelData, List<ProgramData>?>? {
        val channels: MutableList<ChannelData> = mutableListOf()
        val allPrograms: MutableMap<String?, List<ProgramData>?> = mutableMapOf()
        var currentChannelId = channelId
        providers.map { provider ->
            channels.addAll(provider.getChannels())
            allPrograms.putAll(provider.getPrograms())
            if(currentChannelId == null && channelNumber != null) {
                currentChannelId = provider.getChannelNumberToId()[channelNumber]
            }
        }

        return channels.find { it.id == currentChannelId }?.let { Pair(it, allPrograms[currentChannelId]?.toList()) }
    }

    /**
     * Unlike getChannelPrograms, the channel and its programs both come from the first provider
     * that has the channel. Once one provider's number map resolves currentChannelId, it stays
     * fixed for the remaining providers.
     */
    fun getChannelProgramsFlow(channelId: String? = null, channelNumber: Int? = null) = getFlow {
        var currentChannelId = channelId
        providers.firstNotNullOfOrNull { provider ->
            if(currentChannelId == null && channelNumber != null) {
                currentChannelId = provider.getChannelNumberToId()[channelNumber]
            }

            val channel = provider.getChannels().find { it.id == currentChannelId } ?: return@firstNotNullOfOrNull null
            val programs = provider.getPrograms()[currentChannelId]
            Pair(channel, programs?.toList())
        }
    }

    /**
     * Concatenates in provider order, keeping duplicate ids found in several providers.
     */
    suspend fun getChannels(): MutableList<ChannelData> {
        val channels: MutableList<ChannelData> = mutableListOf()
        providers.map { provider -> channels.addAll(provider.getChannels()) }

        return channels
    }

    /**
     * Not tied to the minute tick. It emits whenever any provider's channelsFlow emits, once every
     * provider has emitted at least once.
     */
    fun getChannelsFlow(): Flow<MutableList<ChannelData>> =
            combine(providers.map { it.channelsFlow }) { channels -> channels.flatMap { it }.toMutableList() }

    /**
     * Every pooled channel appears, duplicates included, each paired with the merged map's program
     * list for its id.
     */
    suspend fun getChannelsPrograms(): List<Pair<ChannelData, List<ProgramData>?>> {
        val channels: MutableList<ChannelData> = mutableListOf()
        val allPrograms: MutableMap<String?, List<ProgramData>?> = mutableMapOf()
        providers.map { provider ->
            channels.addAll(provider.getChannels())
            allPrograms.putAll(provider.getPrograms())
        }

        return channels.map { channel ->
            Pair(channel, allPrograms[channel.id]?.toList())
        }
    }

    /**
     * Smallest endEpgRange among the providers, or 0 when there are none.
     */
    fun getEndEpgRange(): Long {
        return providers.minOfOrNull { it.endEpgRange } ?: 0L
    }
}
