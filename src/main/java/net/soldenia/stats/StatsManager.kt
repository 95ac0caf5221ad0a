/*
 * Collects viewing and app-session statistics into a bounded queue that is saved to storage and
 * sent in the background. Callers first set profile, auth and on-screen source context through
 * setters, then report calls through onEvent or synchronousEvent, which tryBuildEvent merges into
 * one in-progress EventBuilder until it yields a complete Event. Built events are pushed to the
 * queue and a copy is saved through queueSaver, while sendQueueAsync drains the queue when the
 * scheduler, the queue, backgrounding, logout or a profile switch asks for it. init must run
 * first: it sets up HTTP, starts the scheduler, registers the lifecycle observer and restores the
 * saved queue.
 */
package net.soldenia.stats

import android.content.Context
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import app.stats.jobs.InconsistentDataException
import app.stats.jobs.OutsideTimeFrameException
import app.stats.jobs.sendQueueTask
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.soldenia.stats.enums.Source
import net.soldenia.stats.model.Event
import net.soldenia.stats.model.EventBuilder.Companion.newEvent
import net.soldenia.stats.model.EventBuilder
import net.soldenia.stats.model.EventBuilder.DataError
import net.soldenia.stats.model.EventBuilder.InvalidEventException
import net.soldenia.stats.queue.StatsQueue
import net.soldenia.stats.queue.StatsQueueSaver
import net.soldenia.stats.repository.RetrofitClient
import net.soldenia.stats.scheduler.StatsScheduler
import net.soldenia.stats.sender.StatsSender
import net.soldenia.stats.token.AuthToken
import okhttp3.OkHttpClient

/**
 * The getter is evaluated on every access, so each launch or async here gets a fresh SupervisorJob
 * parent on Dispatchers.IO.
 */
object StatsManager : CoroutineScope {

    override val coroutineContext get() = SupervisorJob() + Dispatchers.IO

    /**
     * Passed to StatsQueue as its capacity.
     */
    private const val MAX_QUEUE_CAPACITY = 256
    private const val TAG = "StatsManager"

    /**
     * Used only to timestamp the log line in tryBuildEvent.
     */
    private val dateTimeFormatter = SimpleDateFormat("dd/MM/yyyy - HH:mm:ss z", Locale.FRANCE)

    /**
     * Going to foreground restarts the scheduler; going to background stops it and flushes the
     * queue.
     */
    private val appLifecycleObserver = ApplicationLifecycleObserver(
        onForeground = ::startServices,
        onBackground = ::stopServices
    )

    /**
     * Defaults to false, so synchronousEvent drops every call until updateStatsAllowed(true) runs.
     */
    private var statsAllowed: Boolean = false
    private var profileId: String? = null
    /**
     * Builder carried across calls until it builds a complete event; currentEventProfileId records
     * the profile it was started for, so a profile switch can be detected.
     */
    private var currentEvent: EventBuilder? = null
    private var currentEventProfileId: String? = null
    var queueSaver: StatsQueueSaver? = null

    /**
     * Screen context copied onto every built event; reset by clearModelData after a complete event
     * and when the app goes to background.
     */
    private var variantId: String? = null
    private var source: Source? = null
    private var column: Int? = null
    private var rank: Int? = null
    private var line: Int? = null

    /**
     * Serializes synchronousEvent calls so that reads and writes of currentEvent do not
     * interleave.
     */
    private val lock = Mutex()

    fun updateStatsAllowed(allowed: Boolean) {
        statsAllowed = allowed
    }

    /**
     * The queue gets sendQueueAsync as its callback; setQueueManager can replace it.
     */
    internal var queue: StatsQueue = StatsQueue(MAX_QUEUE_CAPACITY, ::sendQueueAsync)

    val sender = StatsSender()

    /**
     * Picks the log text in order: explicit message, then the throwable's message, then its class
     * name, then a generic text. Only currentEvent is dropped; currentEventProfileId stays as it
     * was.
     */
    private fun clearCurrentEventOnErrorWithMessage(
        message: String? = null,
        throwable: Throwable? = null
    ) {
        val clearCurrent =
            message ?: throwable?.message?.let { "clearing event because: $it" }
            ?: throwable?.let { "clearing current event after throwing: ${it.javaClass.simpleName}" }
            ?: "clearing current event for an unknown reason."
        Log.i(TAG, clearCurrent)
        currentEvent = null
    }

    private fun initQueueSaver(context: Context) {
        queueSaver = StatsQueueSaver(context)
        restoreQueue()
    }

    private fun restoreQueue() {
        // Restoring runs in a background coroutine, so init returns before the saved events are
        // back in the queue.
        launch {
            queueSaver?.restoreQueue()?.forEach { queue.push(it) }
        }
    }

    fun startServices() {
        Log.i(TAG, "[resumeServices] re-starting scheduler.")
        scheduler.start()
    }

    /**
     * Flushes and resets the screen context, but leaves currentEvent in place so an event in
     * progress can continue after returning to foreground.
     */
    fun stopServices() {
        Log.i(TAG, "[stopServices] cancelling scheduler & sending events queue now.")
        scheduler.cancel()
        sendQueueAsync()
        clearModelData()
    }

    /**
     * Sending an event to stats.
     * @param eventType [EventType] of the event
     * @param contentId the unique id of the content being watched [UUID].
     * @param programId the unique id of the current program on the channel being watched.
     * @param channelId the unique id of the channel being watched.
     * @param recordId the unique id of the current program being recorded.
     * @param startMillis play start time relative to the start of the whole program duration.
     * @param stopMillis play stop time relative to the start of the whole program duration.
     * @param programType [ProgramType] of the current program playing.
     */
    suspend fun synchronousEvent(
        eventType: EventType,
        contentId: String? = null,
        programId: String? = null,
        channelId: String? = null,
        recordId: String? = null,
        programType: ProgramType? = null,
        startMillis: Long? = null,
        stopMillis: Long? = null
    ) {
        // Returns before taking the lock, so no event state is touched.
        if (!statsAllowed) {
            Log.i(
                TAG,
                "[onEvent] Stats collection is not allowed. Dismissing request."
            )
            return
        }
        lock.withLock {
            tryBuildEvent(
                eventType,
                contentId,
                programId,
                channelId,
                recordId,
                programType,
                startMillis,
                stopMillis
            )
        }
    }

    /**
     * Merges one call into the in-progress builder or a new one. It does not lock itself, so
     * callers other than synchronousEvent get no serialization; its own retry runs while the
     * caller still holds the lock.
     */
    suspend fun tryBuildEvent(
        eventType: EventType,
        contentId: String?,
        programId: String?,
        channelId: String?,
        recordId: String?,
        programType: ProgramType?,
        startMillis: Long?,
        stopMillis: Long?
    ) {
        val currentProfileId = profileId
        // A builder begun under another profile is dropped before the new data is merged.
        if (currentEvent != null && currentEventProfileId != currentProfileId) {
            clearCurrentEventOnErrorWithMessage(message = "[tryBuildEvent] clear current event because it belongs to a different profile.")
        }
        val currentDateTime = dateTimeFormatter.format(System.currentTimeMillis())
        // For example 90500 ms logs as "90 sec(s)"; null logs as "N/A".
        val localizedStartRelativeMs =
            startMillis?.let { "${TimeUnit.MILLISECONDS.toSeconds(it)} sec(s)" }
                ?: "N/A"
        val localizedStopRelativeMs =
            stopMillis?.let { "${TimeUnit.MILLISECONDS.toSeconds(it)} sec(s)" }
                ?: "N/A"

        Log.i(
            TAG, """
                    [onEvent] call for a $eventType event for profile $currentProfileId:
                    - at $currentDateTime
                    - stats reporting allowed: ${if (statsAllowed) "YES" else "NO"}, with contentId <$contentId>, with programId <$programId>, with channelId <$channelId>, with recordId <$recordId>, with programType <$programType>,  with variantId <$variantId>, with source <$source>, with column <$column>, with rank <$rank>, with line <$line>
                    - started at relative program start: $localizedStartRelativeMs 
                    - stopped at relative program start: $localizedStopRelativeMs 
                """.trimIndent()
        )
        try {
            var knownEvent = currentEvent
            if (knownEvent != null) {
                // A detail hit gets a fresh builder, and because currentEvent is neither replaced
                // nor cleared for this type, the playback event in progress survives it.
                if (eventType == EventType.HIT_PROGRAM_DETAIL) {
                    // HIT_PROGRAM_DETAIL event is a one of event
                    knownEvent = null
                } else {
                    // profileId is forced non-null here and at 214; with no profile set this
                    // throws, which the catch treats as unexpected: it clears the builder and does
                    // not retry.
                    val dataError = knownEvent.checkDataConsistency(
                        eventType = eventType,
                        profileId = currentProfileId!!,
                        contentId = contentId,
                        programId = programId,
                        channelId = channelId,
                        recordId = recordId,
                        startMillis = startMillis,
                        stopMillis = stopMillis,
                        programType = programType
                    )

                    // An inconsistency carries the name of the differing field into the exception;
                    // an out-of-time-frame call is rejected without touching the builder.
                    if (dataError != null) {
                        when (dataError) {
                            is DataError.InconsistentData -> {
                                throw InconsistentDataException(
                                    "[processEventData] data inconsistency detected: <${dataError.dataName}> is not the same."
                                )
                            }
                            DataError.OutsideTimeFrame -> {
                                throw OutsideTimeFrameException()
                            }
                        }
                    }
                }
            }

            // With no builder kept, a new one is started for this type and profile.
            val newEvent = knownEvent ?: newEvent(eventType, currentProfileId!!)
            if (programId != null) {
                newEvent.watchingProgram(programId)
            }
            if (contentId != null) {
                newEvent.withOptionalContentId(contentId)
            }
            if (recordId != null) {
                newEvent.fromRecord(recordId)
            }
            if (channelId != null) {
                newEvent.fromChannel(channelId)
            }
            if (startMillis != null) {
                // Negative offsets are clamped, so -300 becomes 0.
                newEvent.startingAt(max(0L, startMillis))
            }
            if (stopMillis != null) {
                newEvent.stoppingAt(max(0L, stopMillis))
            }
            if (programType != null) {
                newEvent.ofProgramType(programType)
            }
            // Screen context is passed even when null.
            newEvent.setVariantId(variantId)
            newEvent.setSource(source)
            newEvent.setColumn(column)
            newEvent.setRank(rank)
            newEvent.setLine(line)
            // Stored before building, so if tryBuild returns null because data is still missing,
            // the next call continues this same builder.
            if (eventType != EventType.HIT_PROGRAM_DETAIL) {
                currentEvent = newEvent
                currentEventProfileId = currentProfileId
            }

            // Null means the event is not complete yet; return leaves the builder stored for later
            // calls.
            val event = newEvent.tryBuild() ?: return
            queue.push(event)
            // A copy of the whole queue is saved after every push, so a restart can restore it.
            queueSaver?.saveQueue(queue.copy())
            // HIT_PROGRAM_DETAIL is a one-off and must be sent immediately!

            if (event.type != EventType.HIT_PROGRAM_DETAIL) {
                currentEvent = null
                clearModelData()
            }
        } catch (t: Throwable) {
            // An out-of-time-frame call is silently ignored and the builder stays.
            if (t is OutsideTimeFrameException) {
                return
            }
            clearCurrentEventOnErrorWithMessage(throwable = t)

            // Retry happens only when the failing call had no stopMillis. The builder was just
            // cleared, so the retry starts a new event and cannot hit a consistency check,
            // limiting recursion to one level. A call that carries stopMillis is dropped after an
            // inconsistency.
            if (t is InconsistentDataException) {
                if (stopMillis == null) {
                    // Reads the live profileId, not the value captured at the start of the call.
                    if (profileId != null) {
                        Log.i(TAG, "[onEvent] re-creating event, after failure, with latest data.")
                        tryBuildEvent(
                            eventType,
                            contentId,
                            programId,
                            channelId,
                            recordId,
                            programType,
                            startMillis,
                            null
                        )
                    } else {
                        Log.i(TAG, "[onEvent] cannot send event without profileId")
                    }
                }
            } else {
                // no further processing, current event was cleared
                Log.i(TAG, "[onEvent] Unexpected throwable, do not try to re-create event.")
            }
        }
    }

    /**
     * The scheduler calls sendQueueAsync on its own timing; started by init and startServices,
     * cancelled on background and logout.
     */
    private val scheduler = StatsScheduler(::sendQueueAsync)

    /**
     * Resets variantId as well as the source context.
     */
    fun clearModelData() {
        Log.d(TAG, "clearModelData")
        variantId = null
        source = null
        column = null
        rank = null
        line = null
    }

    /**
     * Initialize stats.
     * @param appOkHttpClient application http client.
     * @param appUserAgent the User-Agent used to identify the application.
     * @param debugHttp whether to enable detailed http logs.
     */
    fun init(
        context: Context,
        appOkHttpClient: OkHttpClient,
        appUserAgent: String,
        debugHttp: Boolean,
        deviceType: String,
        appVersion: String
    ) {
        Log.i(
            TAG,
            "[init] with User Agent: $appUserAgent ; starting scheduler ; listening for application process lifecycle."
        )
        // The agent is prefixed, so "MyApp/2" becomes "stats-MyApp/2".
        RetrofitClient.setOkHttpClient(appOkHttpClient, "stats-$appUserAgent", debugHttp)

        // Set on Event's companion, so they apply to every event built afterwards.
        Event.deviceType = deviceType
        Event.appVersion = appVersion

        sender.mode = StatsSender.Mode.NORMAL
        scheduler.start()
        // Removing first keeps a repeated init from registering the observer twice.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycleObserver)
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
        initQueueSaver(context)
    }

    /**
     * Sending an event to stats.
     *
     * @param eventType [EventType] of the event
     * @param contentId the unique id of the content being watched [UUID].
     * @param programId the unique id of the current program on the channel being watched.
     * @param programType [ProgramType] of the current program playing.
     */
    fun onEvent(
        eventType: EventType,
        contentId: String? = null,
        programId: String? = null,
        programType: ProgramType? = null
    ) {
        // Fire-and-forget; rapid calls are processed in the order their coroutines reach the
        // mutex.
        launch {
            synchronousEvent(eventType, contentId, programId, programType = programType)
        }
    }

    /**
     * Each triple is (start flag, "package/activity", epoch ms). A start entry fills the builder
     * and waits; the next stop entry completes it, builds, queues and resets. For example
     * ("a/Main", start, 1000) then ("a/Main", stop, 5000) yields one session from 1000 to 5000.
     * Returns false only when no profile is set; it neither takes the lock nor touches
     * currentEvent.
     */
    suspend fun onExternalEvents(events: List<Triple<Boolean, String, Long>>): Boolean {
        val type = EventType.APP_SESSION
        val internalId = profileId ?: return false
        var event = newEvent(type, internalId)
        for ((isFromPlugged, className, epochMs) in events) {
            // A name without "/" yields the whole string as both package and activity.
            val classNameParts = className.split("/")
            val packageName = classNameParts.firstOrNull()
            val activityName = classNameParts.lastOrNull()
            val dataError = event.checkDataConsistency(
                eventType = type,
                profileId = internalId,
                packageName = packageName,
                activityName = activityName
            )
            // Data that conflicts with the pending start discards it and starts a new builder.
            if (dataError != null) {
                event = newEvent(type, internalId)
            }
            packageName ?: continue
            event.setPackageName(packageName)
            activityName ?: continue
            event.setActivityName(activityName)
            // Start entries skip building so a following stop entry can complete this builder.
            if (isFromPlugged) {
                event.startingAt(epochMs)
                continue
            } else {
                event.stoppingAt(epochMs)
            }
            // Exceptions other than InvalidEventException propagate to the caller, though the
            // finally block still resets the builder.
            try {
                event.tryBuild()?.also {
                    queue.push(it)
                    queueSaver?.saveQueue(queue.copy())
                }
            } catch (e: InvalidEventException) {
                Log.e(TAG, "Unable to build app session event", e)
            } finally {
                // Runs after every stop entry, whether the build succeeded, returned null or
                // failed.
                event = newEvent(type, internalId)
            }
        }
        return true
    }

    /**
     * The scheduler is not restarted here; only init or coming to foreground starts it again.
     * profileId is kept.
     */
    fun onUserLoggedOff() {
        Log.i(TAG, "[onUserLoggedOff] cancelling scheduler & sending events queue now.")
        scheduler.cancel()
        launch {
            sendQueueAsync().await()
        }
    }

    /**
     * Returns the Deferred so callers may await the send; sendQueueTask receives this coroutine's
     * scope.
     */
    fun sendQueueAsync(): Deferred<Unit> = async {
        sendQueueTask(this)
    }

    /**
     * Stored globally in AuthToken; null is passed through as given.
     */
    fun setAuthBearer(authBearer: String?) {
        AuthToken.value = authBearer
    }

    /**
     * Leaves variantId untouched; values apply to every event built until cleared.
     */
    fun setElementSourceData(
        source: Source?,
        column: Int?,
        rank: Int? = null,
        line: Int? = null
    ) {
        Log.d(
            TAG,
            "setElementSourceData: will set $source, x=$column, y=$line, r=$rank"
        )
        this.source = source
        this.column = column
        this.rank = rank
        this.line = line
    }

    fun setProfileId(profileId: String) {

        // Setting the same id again does nothing. Otherwise pending events are flushed before the
        // id changes, and any builder started under the old profile is dropped.
        if (StatsManager.profileId != profileId) {
            // send pending events of current profile if any
            sendQueueAsync()

            StatsManager.profileId = profileId
            Log.i(TAG, "[setProfileId] switched to profile <$profileId>.")

            // clear current event as well since it was associated with a different profileId
            if (currentEvent != null) {
                clearCurrentEventOnErrorWithMessage(message = "[setProfileId] clear current event because profile was switched while an event was in progress.")
            }
        }
    }

    /**
     * Swaps the queue in place; events already in the old queue are not moved over.
     */
    internal fun setQueueManager(queue: StatsQueue) {
        this.queue = queue
    }

    /**
     * Resets the source context, so call this before setElementSourceData or the source data is
     * wiped.
     */
    fun setVariantId(variantId: String?) {
        Log.d(TAG, "setVariantId: will set $variantId")
        this.variantId = variantId
        source = null
        column = null
        rank = null
        line = null
    }
}
