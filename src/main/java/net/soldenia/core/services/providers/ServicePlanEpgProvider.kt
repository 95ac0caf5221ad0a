/*
 * Builds the channel list, program guide and channel-number maps from a service plan, an EPG
 * download and the user's rights, then keeps the guide current with timed refreshes. fetch loads
 * the plan and the EPG in parallel, then the rights, clears the old state and hands everything to
 * mapChannelList, which replaces channels, programsByChannelId, channelNumberToId and
 * channelNumberMessage and publishes the channels on channelsFlow. The getters run fetch under
 * mutex when their data is empty or the plan has expired. After a fetch or an EPG update,
 * scheduleNextEpgRefresh starts a delayed job that loads the NEXT EPG, merges it through
 * updatePrograms and schedules again, so the refreshes form a chain. endEpgRange, in Unix seconds,
 * links these steps: it decides when a refresh is due and whether a full fetch replaces the
 * incremental one.
 */
package net.soldenia.core.services.providers

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.util.Log

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.invoke
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import app.auth.login.LockStatus
import app.auth.login.PromosStatus
import app.auth.login.UnlockStatus

import logging.logInfo
import logging.Logger2
import utils.pairIfNotNull

import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlin.time.Duration.Companion.seconds

import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData
import net.soldenia.core.model.PromosData
import net.soldenia.core.repository.EpgRepository
import net.soldenia.core.repository.model.ChannelNumberInfo
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.DeepLink
import net.soldenia.core.repository.model.Epg
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.repository.model.LiveItem
import net.soldenia.core.repository.model.MosaicDisplayType
import net.soldenia.core.repository.model.ServicePlan
import net.soldenia.core.repository.model.ServicePlanChannel
import net.soldenia.core.repository.model.VodChannelData
import net.soldenia.core.services.RightsService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService

/**
 * Both filters drop an entry only when they return false, so leaving a filter null keeps every
 * entry; filterServicePlanEntry runs before the channel lookup, and filterChannel runs only for
 * entries whose channel exists in the plan.
 */
class ServicePlanEpgProvider(
    val servicePlanProvider: ServicePlanProvider = ServicePlanProvider(),
    // Called for each channel if present
    val filterChannel: ((ServicePlanChannel, ChannelType) -> Boolean)? = null,
    // Called for each servicePlanEntry if present
    val filterServicePlanEntry: ((ChannelNumberInfo) -> Boolean)? = null,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    // Builds the VOD deeplink of a channel from its external links
    val deeplinkHandler: ((DeepLink) -> String?)? = null,
) : ChannelEpgProvider, PromoProvider, CoroutineScope {

    /**
     * Replaced as a whole by mapChannelList, refreshRights and clear, never changed in place; each
     * replacement is copied into channelsFlow.
     */
    override var channels: List<ChannelData> = emptyList()
    override val channelsFlow = MutableStateFlow<List<ChannelData>>(value = emptyList())

    /**
     * Keyed by channel id; a REGIONAL entry stores the same programs under its base id and under
     * every regional id.
     */
    override var programsByChannelId: Map<String, List<ProgramData>> = emptyMap()

    /**
     * Entries without a number are stored under 0, and a later entry with the same number
     * overwrites an earlier one.
     */
    override var channelNumberToId: Map<Int, String> = emptyMap()

    /**
     * Holds an empty string for numbered channels that have no notice message.
     */
    override var channelNumberMessage: Map<Int, String> = emptyMap()

    private var channelNumberInfoList: List<ChannelNumberInfo> = emptyList()

    /**
     * End of the loaded EPG in Unix seconds. Starting at Long.MAX_VALUE keeps shouldRefreshEpg
     * false before the first fetch; it becomes 0 when a fetch or update gets no end.
     */
    override var endEpgRange: Long = Long.MAX_VALUE

    /**
     * Compared in servicePlanIsExpired with the provider's lastExpiredRefreshDate to tell whether
     * the plan changed after the last fetch.
     */
    private var lastFetchDate: Long? = null
    /**
     * Filled by createChannelData for channels that are neither free nor in the rights but carry
     * promos. clear() leaves it as is, so an entry from an earlier fetch stays until the same id
     * is written again.
     */
    private val promos = LinkedHashMap<String, PromosData>()
    /**
     * Holds a single entry under CANAL_PLUS_KEY whose value is the plan's subscription deeplink,
     * or null when the plan has none.
     */
    val subscriptionsFlow = MutableStateFlow<Map<String, String?>>(emptyMap())
    var subscriptions: Map<String, String?> = emptyMap()
        private set

    /**
     * In seconds: when the next hour boundary is closer than this, the scheduled refresh runs
     * after a fixed 5 seconds instead of a random delay.
     */
    private val minSecondsOrInstantFetch = 10
    /**
     * Computed on each access, so mJobs is read only after construction has initialised it.
     */
    override val coroutineContext: CoroutineContext
        get() = mJobs + Dispatchers.Main

    /**
     * Makes the getters' check-then-fetch one step, so concurrent callers that all find empty data
     * trigger a single fetch.
     */
    private val mutex = Mutex()
    private val updateProgramsMutex = Mutex()

    internal val epgRepository by lazy { EpgRepository }
    private val mJobs = Job()
    private var epgRefreshSchedulerJob: Job? = null
    /**
     * Shared by concurrent forceRefreshEpg callers while a refresh runs; reset to null when a
     * caller finishes waiting.
     */
    private var epgRefreshDeferred: Deferred<Unit>? = null

    companion object {
        private const val TAG = "ServicePlanEpgProvider"
        const val CANAL_PLUS_KEY = "CANAL_PLUS_KEY"
    }

    override suspend fun fetch(context: Context?) {
        // Launch two coroutines in parallel
        coroutineScope {
            Log.i(TAG, "Start fetch")
            // A failure of either request becomes null, so one failing source does not cancel the
            // other or abort the fetch.
            val servicePlanJob = async(defaultDispatcher) {
                try {
                    servicePlanProvider.getServicePlan() // fetch service plan
                } catch (t: Throwable) { // catch network errors
                    null
                }
            }
            val epgJob = async(ioDispatcher) {
                try {
                    epgRepository.getEpg(EpgRepository.Timing.CURRENT) // fetch epg
                } catch (t: Throwable) { // catch network errors
                    null
                }
            }

            // Wait for results of two the coroutines
            val (planResult, epgResult) = awaitAll(servicePlanJob, epgJob)

            // awaitAll returns one list typed Any?, so each result is cast back; a null result
            // stays null after the cast.
            val servicePlan = planResult as? ServicePlan
            val epgData = epgResult as? Epg

            if (servicePlan == null) {
                Logger2.reportError(TAG, "fetch: service plan is null, won't work well...", null)
                Log.e(TAG, "fetch: service plan is null, won't work well...")
            }
            if (epgData == null) {
                Log.w(TAG, "fetch: epg is null")
            }

            // Loaded after both requests; on failure the set is empty, so every channel without
            // freeAccess ends up locked or on promo.
            val rights: Set<String> = withContext(ioDispatcher) {
                try {
                    RightsService.getRights(false).toSet()
                } catch (t: Throwable) { // catch network errors
                    mutableSetOf()
                }
            }

            Log.i(TAG, "Every repo answer, mapping then ComputeList")
            // channelsFlow briefly publishes an empty list here before mapChannelList publishes
            // the new one.
            clear() // clear before setting new values
            mapChannelList(servicePlan, epgData, rights)

            // Publish the Canal+ subscription deeplink through the subscriptions flow
            val canalPlusSubscription = servicePlan?.canal?.subscriptionDeeplink
            subscriptions = mapOf(CANAL_PLUS_KEY to canalPlusSubscription)
            updateSubscriptionsFlow()
            Log.i(TAG, "End fetch")
            // Becomes 0 when no EPG came back, which the check below treats as already past.
            endEpgRange = epgData?.end ?: 0L

            lastFetchDate = TimeProvider.getCurrentTimeMillis()
            // An end already past is skipped as well: scheduleNextEpgRefresh would fetch again at once.
            if (endEpgRange < System.currentTimeMillis() / 1000) {
                Log.e(TAG, "fetch: failed to get EPG")
            } else {
                scheduleNextEpgRefresh()
            }
        }
    }

    override suspend fun getChannels(): List<ChannelData> {
        // Only the check and the fetch are locked; the list is read after the lock is released.
        mutex.withLock {
            if (channels.isEmpty() || servicePlanIsExpired()) {
                Log.i(TAG, "getChannels empty, refresh list")
                fetch(null)
            }
        }
        return channels
    }

    override suspend fun getPrograms(): Map<String, List<ProgramData>> {
        mutex.withLock {
            if (programsByChannelId.isEmpty() || servicePlanIsExpired()) {
                Log.i(TAG, "getPrograms empty, refresh list")
                fetch(null)
            }
            // Runs even right after a fetch, because a fetched EPG can already end before the
            // current hour. For example at 10:20 an end of 10:00 is kept, while an end of 09:59
            // triggers a refresh.
            if (shouldRefreshEpg()) {
                Log.i(TAG, "getPrograms should refresh, refresh list")
                forceRefreshEpg()
            }
        }
        return programsByChannelId
    }

    override suspend fun getChannelNumberToId(): Map<Int, String> {
        mutex.withLock {
            if (channelNumberToId.isEmpty() || servicePlanIsExpired()) {
                Log.i(TAG, "getchannelNumberToId empty, refresh list")
                fetch(null)
            }
        }
        return channelNumberToId
    }

    // Same call from interval refresh in service and from manual refresh in app
    override suspend fun forceRefreshEpg() {
        val deferred: Deferred<Unit>
        try {
            if (epgRefreshDeferred?.isActive == true && !epgRefreshDeferred!!.isCancelled && !epgRefreshDeferred!!.isCompleted) {
                deferred = epgRefreshDeferred!!
            } else {
                // The Deferred is a child of the first caller's Job, and with LAZY start it only
                // begins when awaited below; cancelling that caller cancels the shared refresh for
                // every waiter.
                deferred = CoroutineScope(kotlin.coroutines.coroutineContext).async(
                    defaultDispatcher,
                    start = CoroutineStart.LAZY
                ) {
                    // Cancel pending job
                    epgRefreshSchedulerJob?.cancel()
                    // Get EPG
                    val epg = withContext(ioDispatcher) {
                        try {
                            epgRepository.getEpg(EpgRepository.Timing.CURRENT)
                        } catch (t: Throwable) { // catch network errors
                            null
                        }
                    }
                    // On failure the scheduler job stays cancelled and no new one is scheduled
                    // until a later refresh or fetch.
                    if (epg == null) {
                        Log.w(TAG, "ForceRefreshEpg - Error when getting data from API, epg is null, won't work well...")
                    } else {
                        updatePrograms(epg) // programs update
                        scheduleNextEpgRefresh() // send message to update next calls
                    }
                }
                epgRefreshDeferred = deferred
            }

            deferred.await()
        } catch (e: Exception) {
            Log.e(TAG, "forceRefreshEpg: caught exception while waiting for deferred", e)
        }
        // Runs for every waiter, success or failure, so the next call after this one always starts
        // a new refresh.
        epgRefreshDeferred = null
    }

    /**
     * Loads the EPG for the NEXT timing and merges it, then schedules the following refresh; a
     * null result stops the chain at this point.
     */
    private suspend fun computeNextList() {
        val epg: Epg = epgRepository.getEpg(EpgRepository.Timing.NEXT) ?: run {
            Log.w(TAG, "ComputeNextList - Error when getting data from API, epg is null, won't work well...")
            return
        }
        updatePrograms(epg) // programs update
        scheduleNextEpgRefresh() // send message to update next calls
    }

    override suspend fun forceRefreshNextEpg() {
        // Runs only within the last hour before the EPG end. With an end at 12:00, a call at 11:10
        // fetches because 11:00 is before 11:10, while a call at 10:50 does nothing.
        if (endEpgRange - 3600 < System.currentTimeMillis() / 1000) { // 3600: 1 hour
            // We cancel refresh job to recompute refresh offset from now to avoid conflicts
            epgRefreshSchedulerJob?.cancel()
            computeNextList()
        }
    }

    /**
     * Turns a plan channel into ChannelData. TEST types are shown under their regular type, and
     * access is decided in order: free or in the rights unlocks, otherwise promos give
     * PromosStatus and are recorded in promos, otherwise the channel is locked.
     */
    private fun createChannelData(channelId: String, type: ChannelType, channel: ServicePlanChannel, rights: Set<String>?, channelNumberInfo: ChannelNumberInfo?, nationalChannelId: String?, subscriptionDeeplinkCanal: String?): ChannelData {
        return ChannelData(
            id = channelId,
            channelType = when (type) { // TODO: cleaner way to handle dev mode here
                ChannelType.TEST_CHANNEL -> ChannelType.CHANNEL
                ChannelType.TEST_FAST -> ChannelType.FAST
                else -> type
            },
            freeChannelId = channel.evlevelId,
            name = channel.name,
            adult = channel.adult,
            kids = channel.kids,
            color = channel.color,
            iconLight = channel.iconLight,
            iconDark = channel.iconDark,
            placeholder = channel.placeholders,
            access = when {
                // Parsed as freeAccess || (rights != null && rights.contains(channelId)).
                channel.freeAccess || rights != null && rights.contains(channelId) -> UnlockStatus
                channel.promos != null -> PromosData(channel.promos).also { promos[channelId] = it }.let { PromosStatus(it) }
                else -> LockStatus
            },
            rashId = channel.streams?.rashId,
            rashTimeoutMs = channel.rashTimeout?.toLong(),
            fallBackDashId = channel.streams?.dashFallbackId,
            dashId = channel.streams?.dashId,
            vodChannelData = channelNumberInfo?.let {
                // No VOD data without a numbered entry; the deeplink is set only when the entry
                // has VOD external links and a deeplinkHandler was given.
                val localVod = channelNumberInfo.vod
                val externalLinks = localVod?.externalLinks
                val deeplink = if (localVod != null && externalLinks != null && deeplinkHandler != null) {
                    deeplinkHandler.invoke(externalLinks)
                } else {
                    null
                }
                VodChannelData(deeplink, channelNumberInfo.vod?.backgroundImg, channelNumberInfo.vod?.barkerVideo?.dash)
            },
            timeShiftingAllowed = channel.startOverAllowed,
            npvrAllowed = channel.npvrAllowed,
            castAllowed = channel.castAllowed,
            nationalChannelId = nationalChannelId,
            mosaic = channelNumberInfo?.mosaic?.channels,
            mosaicType = channelNumberInfo?.mosaic?.displayType ?: MosaicDisplayType.LOGO,
            mediamatSerial = channel.mediamatSerial,
            mediamatChannelName = channel.mediamatChannelName,
            mediamatVcid = channel.mediamatVcid,
            mediamatLiveId = channel.mediamatLiveId,
            mediamatReplayId = channel.mediamatReplayId,
            freeAccess = channel.freeAccess,
            isCanalPlusGroup = channel.isCanalPlusGroup,
            canalPlusSubscriptionDeeplink = if (channel.isCanalPlusGroup) subscriptionDeeplinkCanal else null,
            canalPlusChannelId = channel.canalPlusId,
            enableAntiAdSkipping = channel.enableAntiAdSkipping ?: false
        )
    }

    /**
     * Builds every result in local collections and assigns the properties only at the end, so a
     * failure part way leaves the previous maps in place.
     */
    private fun mapChannelList(servicePlan: ServicePlan?, epg: Epg?, rights: Set<String>) {
        logInfo(TAG, "mapChannelList: rights = $rights")
        channelNumberInfoList = servicePlan?.channelList ?: emptyList()
        val plannedChannels = servicePlan?.channels ?: run {
            Logger2.reportError(TAG, "Channels is null when fetching Oqee channels...", null)
            emptyMap()
        }
        val plannedChannelList = servicePlan?.channelList ?: run {
            Logger2.reportError(TAG, "Channel list is null when fetching Oqee channels...", null)
            emptyList()
        }
        val subscriptionDeeplinkCanal = servicePlan?.canal?.subscriptionDeeplink
        val localChannels: MutableList<ChannelData> = mutableListOf()
        val localPrograms: MutableMap<String, List<ProgramData>> = mutableMapOf()
        val localChannelNumberToId: MutableMap<Int, String> = mutableMapOf()
        val localChannelNumberMessage: MutableMap<Int, String> = mutableMapOf()

        // Channel id -> ids of its regional variants
        val regionalIds: Map<String, MutableList<String>> = plannedChannelList.mapNotNull { channel ->
            channel.regional?.takeIf { it.isNotEmpty() }?.let {
                channel.channelId to ArrayList(it.values)
            }
        }.toMap()

        val token = TokenService.oqeeAuthToken
        val region = token.region ?: ""
        val hasDevMode = SharedPrefService.devModeActive()
        val canSeeRegionnal = SharedPrefService.hasFeature(Feature.FAST)
        // Entries are handled in plan order, which decides which entry wins when two share a
        // number or a program key.
        plannedChannelList.forEach { channelNumberInfo ->
            if (channelNumberInfo.type == null || channelNumberInfo.type == ChannelType.UNKNOWN ||
                (channelNumberInfo.type == ChannelType.TEST_CHANNEL && !hasDevMode) ||
                (channelNumberInfo.type == ChannelType.TEST_FAST && !hasDevMode) ||
                (channelNumberInfo.type == ChannelType.FAST && !canSeeRegionnal)
            ) {
                Logger2.reportError(TAG, "mapChannelList do not handle channel id ${channelNumberInfo.channelId} because unable to handle type ${channelNumberInfo.type}", null)
                return@forEach
            }
            if (filterServicePlanEntry?.invoke(channelNumberInfo) == false) {
                Log.i(TAG, "Filter channelNumber ${channelNumberInfo.number} type ${channelNumberInfo.type}, do not add to numberToIds")
                return@forEach
            }
            // Uses the variant for the token's region when the entry has one, otherwise the
            // entry's own id.
            val channelId = channelNumberInfo.regional?.get(region) ?: channelNumberInfo.channelId
            val channel = plannedChannels[channelId]
            val noticeMessage = channelNumberInfo.noticeMessage
            // Example: entry A with regional {r1: A1} and region r1 gives channelId A1, and A1
            // appears among A's variants, so A becomes the national id.
            val channelIdInOtherRegions: String? = regionalIds.filterValues { it.contains(channelId) }
                .keys
                .firstOrNull()
            // launching a filter on the plannedChannels
            if (channel == null || filterChannel?.invoke(channel, channelNumberInfo.type!!) == false) {
                Log.i(TAG, "Filter channelId ${channel?.id} channelName ${channel?.name}, do not add to numberToIds")
            } else {
                localChannels += createChannelData(channelId, channelNumberInfo.type!!, channel, rights, channelNumberInfo, channelIdInOtherRegions, subscriptionDeeplinkCanal)
                if (channelNumberInfo.type == ChannelType.REGIONAL) {
                    Log.i(TAG, "map epg into all regional id")
                    val channelId = channelNumberInfo.channelId
                    // Regional programs are read from the base channel id, not from the chosen
                    // regional id.
                    val epgEntries: List<LiveItem> = epg?.entries?.get(channelNumberInfo.channelId) ?: run {
                        Log.e(TAG, "Caught missing EPG for regional channel at ${SimpleDateFormat("dd/MM/yyyy - HH:mm:ss.SSS", Locale.FRANCE).format(System.currentTimeMillis())} for channel with id #$channelId")
                        emptyList()
                    }

                    // Compute data for base regional id
                    if (epgEntries.isNotEmpty() || !localPrograms.containsKey(channelId) || localPrograms[channelId]?.isEmpty() == true) {
                        Log.i(TAG, "map epg into all current id ${channelId}")
                        localPrograms[channelId] = epgEntries.mapNotNull { item -> item.live?.let { ProgramData(channelId, item, it) } }.toMutableList()
                    }

                    // Compute all regional id
                    channelNumberInfo.regional?.forEach { (_, regionalId) ->
                        if (epgEntries.isNotEmpty() || !localPrograms.containsKey(regionalId) || localPrograms[regionalId]?.isEmpty() == true) {
                            localPrograms[regionalId] = epgEntries.mapNotNull { item -> item.live?.let { ProgramData(regionalId, item, it) } }.toMutableList()
                        }
                    }
                } else {
                    // TODO Why some channels don't exist in epg
                    val epgEntries: List<LiveItem>? = epg?.entries?.get(channelId)

                    // Missing EPG for the channel gives an empty list, handled by the same
                    // keep-existing rule as the regional case.
                    val programData: List<ProgramData> = epgEntries?.mapNotNull { item -> item.live?.let { ProgramData(channelId, item, it) } }?.toMutableList() ?: mutableListOf()
                    // Avoid to override valid data by dummy data
                    if (programData.isEmpty() && localPrograms.containsKey(channelId) && localPrograms[channelId]?.isEmpty() != true) {
                        // don't override
                    } else {
                        localPrograms[channelId] = programData
                    }
                }
                localChannelNumberToId[channelNumberInfo.number ?: 0] = channelId
                localChannelNumberMessage[channelNumberInfo.number ?: 0] = noticeMessage ?: ""
            }
        }

        // Plan channels that no numbered entry produced are added as CHANNEL without a number,
        // programs or VOD data; test channels are added only in dev mode.
        plannedChannels
            .filter { (channelId, _) -> localChannels.find { it.id == channelId } == null }
            .filter { (_, planChannel) -> !planChannel.isTest || hasDevMode }
            .forEach { (channelId, planChannel) ->
                localChannels += createChannelData(channelId, ChannelType.CHANNEL, planChannel, rights, null, null, subscriptionDeeplinkCanal)
            }

        // Drops equal ChannelData values, such as when the same channel is built twice from
        // different numbers.
        channels = localChannels.distinct()
        logInfo(TAG, "mapChannelList: size = ${channels.size}")
        programsByChannelId = localPrograms
        channelNumberToId = localChannelNumberToId
        channelNumberMessage = localChannelNumberMessage
        updateChannelsFlow()
    }

    private var infoCurrentTS: Long? = null
    private var infoNextStartTS: Long? = null
    private var infoNextEndTS: Long? = null
    private var infoRandomDelay: Long? = null

    /**
     * Schedules the next incremental refresh, timed against the hour boundaries around
     * endEpgRange. Calling it again cancels the previous scheduled job.
     */
    private suspend fun scheduleNextEpgRefresh() {
        val currentTS = System.currentTimeMillis() / 1000
        // Once the current time is past the EPG range, an incremental NEXT fetch cannot continue
        // it, so a full fetch runs instead. That fetch schedules again only if it gets an end not
        // yet past.
        if (currentTS > endEpgRange) {
            // out of range, cannot get new EPG
            Log.d(TAG, "prepareNextCall initList")
            fetch(null)
        } else {
            epgRefreshSchedulerJob?.cancel()
            // Runs in GlobalScope, so it is not tied to mJobs and stops only through
            // epgRefreshSchedulerJob.
            epgRefreshSchedulerJob = GlobalScope.launch {
                // Next multiple of 3600 after the end of the EPG range
                val nextStartTS = endEpgRange + 3600 - (endEpgRange % 3600)
                // Get hours in seconds by floor last multiple of 3600
                val currentStartTS = endEpgRange - (endEpgRange % 3600)
                val delaySeconds = currentStartTS - currentTS
                // Example with endEpgRange 45000 and currentStartTS 43200: at 36000 the delay is
                // random in [3600, 7200); at 41000 it is random in [0, 2200); at 43195, or any
                // time past 43200 where delaySeconds is negative, it is 5. Random.nextLong needs a
                // positive range, which the first branch ensures.
                val randTimeDelay =
                    if (delaySeconds < minSecondsOrInstantFetch) {
                        5L
                    } else if (currentStartTS - 3600 < currentTS) {
                        // Hour has begun (with previous hour), reset timer, needing here a fetch in x seconds
                        Random.nextLong(0L, delaySeconds)
                    } else {
                        // Random delay within the last hour before the start
                        Random.nextLong(delaySeconds - 3600, delaySeconds)
                    }
                Log.i(TAG, "Refresh epg all in ${randTimeDelay.seconds}, next start: ${Date(currentStartTS * 1000)}, next end: ${Date(nextStartTS * 1000)}, current: $currentTS")

                // debugging info
                infoCurrentTS = currentTS
                infoNextStartTS = currentStartTS
                infoNextEndTS = nextStartTS
                infoRandomDelay = randTimeDelay

                // The delay is in seconds and delay() takes milliseconds.
                delay(randTimeDelay * 1000)
                computeNextList()
            }
        }
    }

    /**
     * Returns the summary only after a scheduled job has started and set all four values.
     */
    override fun logRefreshCurrentState(): String {
        if (infoCurrentTS != null && infoNextEndTS != null && infoNextStartTS != null && infoRandomDelay != null) {
            return "Compute info - delay : ${infoRandomDelay?.seconds} - next start: ${Date(infoNextStartTS ?: 0L)} - next end: ${Date(infoNextEndTS ?: 0L)} - current: $infoCurrentTS"
        }
        return "No current state info"
    }

    /**
     * Only switches between unlocked and locked. A free channel stays unlocked without the right,
     * a promo channel becomes unlocked with it, and a promo channel that lacks it keeps its promo
     * status.
     */
    override fun refreshRights(rights: Set<String>) {
        logInfo(TAG, "refreshRights: rights = $rights")
        channels = channels.toMutableList().map { channel ->
            val hasRight = rights.contains(channel.id)
            if (channel.access == UnlockStatus && channel.freeAccess != true && !hasRight) {
                channel.copy(access = LockStatus)
            } else if (channel.access != UnlockStatus && hasRight) {
                channel.copy(access = UnlockStatus)
            } else {
                channel
            }
        }
        updateChannelsFlow()
    }

    /**
     * When both dates are known, the plan counts as expired if the last fetch is older than the
     * provider's last refresh; otherwise the provider decides on its own.
     */
    private fun servicePlanIsExpired(): Boolean {
        val lastRefreshDate = servicePlanProvider.lastExpiredRefreshDate
        val local = pairIfNotNull(lastFetchDate, lastRefreshDate)
        return local?.let { it.first < it.second }
            ?: servicePlanProvider.servicePlanIsExpired()
    }

    /**
     * Due when the EPG ends before the start of the current hour. For example, with now at 10:20
     * the hour starts at 10:00, so an end at 09:59 is due and an end at 10:00 is not.
     */
    private fun shouldRefreshEpg(): Boolean {
        val now = System.currentTimeMillis() / 1000
        return programsByChannelId.isEmpty() || endEpgRange < now - (now % 3600)
    }

    /**
     * Returns the live map, so callers see promos added by later fetches.
     */
    override fun getAllPromos(): Map<String, PromosData> = promos
    override fun getPromos(channelId: String): PromosData? = promos[channelId]
    override fun getLocalChannelNumberToId(): Map<Int, String> = channelNumberToId
    override fun getLocalChannels(): List<ChannelData> = channels
    override fun getLocalChannelNumberMessage(): Map<Int, String> = channelNumberMessage
    override fun getLocalPrograms(): Map<String, List<ProgramData>> = programsByChannelId

    private fun updateChannelsFlow() {
        channelsFlow.value = channels
    }

    private fun updateSubscriptionsFlow() {
        subscriptionsFlow.value = subscriptions
    }

    /**
     * Leaves channelNumberMessage, promos, subscriptions and endEpgRange unchanged; fetch replaces
     * them afterwards where it sets them.
     */
    override fun clear() {
        logInfo(TAG, "clear()")
        channels = emptyList()
        programsByChannelId = emptyMap()
        channelNumberToId = emptyMap()
        updateChannelsFlow()
    }

    /**
     * Runs on defaultDispatcher. updateProgramsMutex keeps a scheduled update and a forced update
     * from replacing the same lists at once, where one of them would be lost.
     */
    private suspend fun updatePrograms(epg: Epg) = defaultDispatcher {
        updateProgramsMutex.withLock {
            val updatedPrograms = programsByChannelId.toMutableMap()
            // Only channels already in the map are updated; a channel without programs here gets
            // none from this update.
            programsByChannelId.entries.forEach { (channelId, programs) ->

                val entries = epg.entries?.get(channelId) ?: channels.find { it.id == channelId }?.let {
                    val id = it.nationalChannelId
                    if (id != null && epg.entries != null) {
                        epg.entries?.get(id)
                    } else {
                        null
                    }
                }
                entries?.let {
                    // New programs come first, so distinctBy on start keeps the new version when
                    // old and new share a start time.
                    var newPrograms: List<ProgramData> = it.mapNotNull { item -> item.live?.let { epgData -> ProgramData(channelId, item, epgData) } }
                    newPrograms += programs
                    newPrograms = newPrograms.distinctBy { program -> program.start }
                    // A new list replaces the old one, which stays whole for whoever still reads it
                    updatedPrograms[channelId] = newPrograms
                }
            }
            programsByChannelId = updatedPrograms
            // Uses 0 when the update has no end, which makes the next schedule or check treat the
            // range as past.
            endEpgRange = epg.end ?: 0L
        }
    }

}
