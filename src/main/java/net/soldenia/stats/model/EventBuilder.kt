package net.soldenia.stats.model

import android.util.Log
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.enums.Source

/**
 * Constructs events step by step, checks whether the event can be sent, then returns the built
 * event or **null** depending on whether the event could be sent.
 *
 * @param eventType The [EventType] to send.
 * @param profileId The currently active profile.
 * @param dateTimeMillis The date and time at which the event occurred.
 */
class EventBuilder private constructor(
    private val eventType: EventType,
    private val profileId: String,
    private val dateTimeMillis: Long = System.currentTimeMillis(),
) {
    /*
    ***************************************
    ***************************************
    Different types of build and their requirements
    (common and specific parameters for each build type)
    */

    var recordId: String? = null
        /**
         * Every property is public to read but is set only through the chained methods below, each
         * of which returns this builder.
         */
        private set

    var channelId: String? = null
        private set

    var startMillis: Long? = null
        private set

    var stopMillis: Long? = null
        private set

    //ContentEvent
    var variantId: String? = null
        private set

    var source: Source? = null
        private set

    //Source (column, rank and line)
    var column: Int? = null
        private set


    var rank: Int? = null
        private set

    var line: Int? = null
        private set


    var programType: ProgramType? = null
        private set

    var programId: String? = null
        private set

    var contentId: String? = null
        private set

    var activityName: String? = null
        private set

    var packageName: String? = null
        private set

    fun fromChannel(channelId: String): EventBuilder = apply {
        this.channelId = channelId
    }

    fun fromRecord(recordId: String): EventBuilder = apply {
        this.recordId = recordId
    }

    fun ofProgramType(programType: ProgramType): EventBuilder = apply {
        this.programType = programType
    }

    fun setActivityName(activityName: String): EventBuilder = apply {
        this.activityName = activityName
    }

    //Source
    fun setColumn(column: Int?): EventBuilder = apply {
        // The source fields accept null, so a value set earlier can be cleared.
        this.column = column
    }

    fun setLine(line: Int?): EventBuilder = apply {
        this.line = line
    }

    fun setPackageName(packageName: String): EventBuilder = apply {
        this.packageName = packageName
    }

    fun setRank(rank: Int?): EventBuilder = apply {
        this.rank = rank
    }


    fun setSource(source: Source?): EventBuilder = apply {
        this.source = source
    }

    fun setVariantId(variantId: String?): EventBuilder = apply {
        this.variantId = variantId
    }

    /**
     * @param relativeStartMillis The position when the content started.
     */
    fun startingAt(relativeStartMillis: Long): EventBuilder = apply {
        this.startMillis = relativeStartMillis
    }

    /**
     * @param relativeStartMillis The position when the content stopped.
     */
    fun stoppingAt(relativeStartMillis: Long): EventBuilder = apply {
        this.stopMillis = relativeStartMillis
    }

    fun watchingProgram(programId: String): EventBuilder = apply {
        this.programId = programId
    }

    fun withOptionalContentId(contentId: String?): EventBuilder = apply {
        this.contentId = contentId
    }

    /*
    ***************************************
    ***************************************

    General.
     */
    /**
     * Try to build the event, then return an [Event] or a **null** depending on whether the
     * event could be sent.
     */
    fun tryBuild(): Event? = when (eventType) {
        // Any other event type builds nothing and returns null, the same result as missing
        // arguments.
        EventType.LIVE -> tryBuildLiveContentEvent()
        EventType.NPVR -> tryBuildNpvrContentEvent()
        EventType.VOD,
        EventType.REPLAY -> tryBuildPlaybackContentEvent()
        EventType.HIT_PROGRAM_DETAIL -> tryBuildContentEventDetail()
        EventType.CONTENT_DEEPLINK -> tryBuildContentDeeplinkEvent()
        EventType.APP_SESSION -> tryBuildAppSessionEvent()
        else -> null

    }

    /*
    *********************************************************************
    *********************************************************************
    *********************************************************************
    Actual event amendments and building (where the EventBuilder actually
    does something as opposed to just mapping parameters).
    *********************************************************************
    *********************************************************************
    *********************************************************************
     */

    //LIVE, NPVR, VOD, REPLAY, rather "CONTENT" hit
    /**
     * Return a live hit [Event.ContentEvent].
     *
     * @return An [Event.ContentEvent], or **null** when there aren't enough available
     * arguments to build it.
     *
     * @throws [InvalidEventException] The event cannot be built because
     * the event is not valid (e.g. watch duration is longer than time passed as defined by
     * startMillis and stopMillis).
     */
    private fun tryBuildLiveContentEvent(): Event.ContentEvent? {
        try {
            // All required values are read before any verification. A missing one returns null
            // even when the values present would also be invalid.
            val channelId: String = requireChannelId()
            val start: Long = requireStart()
            val stop: Long = requireStop()
            verifyStartAndStop(start, stop)
            verifyDateTime(dateTimeMillis)
            verifyDurationValidity(dateTimeMillis, start, stop)
            return buildContentEvent(channelId = channelId, start = start, stop = stop)
        } catch (e: MissingArgumentException) {
            Log.w(TAG, "[tryBuildLiveContentEvent] will not build because ${e.argumentName} is missing.")
            return null
        } catch (e: InvalidEventException) {
            Log.e(TAG, "[tryBuildLiveContentEvent] cannot build due to invalid event. Reason is: ${e.reason.message}")
            // A missing argument is turned into null, but an invalid event is logged and rethrown.
            // Callers of tryBuild must therefore handle InvalidEventException.
            throw e
        }
    }

    /**
     * Return an NPVR hit [Event.ContentEvent].
     *
     * @return An [Event.ContentEvent], or **null** when there aren't enough available
     * arguments to build it.
     *
     * @throws [InvalidEventException] The event cannot be built because
     * the event is not valid (e.g. watch duration is longer than time passed as defined by
     * startMillis and stopMillis).
     */
    private fun tryBuildNpvrContentEvent(): Event.ContentEvent? {
        try {
            val channelId: String = requireChannelId()
            val recordId: String = requireRecordId()
            val start: Long = requireStart()
            val stop: Long = requireStop()
            verifyStartAndStop(start, stop)
            verifyDateTime(dateTimeMillis)
            verifyDurationValidity(dateTimeMillis, start, stop)
            return buildContentEvent(
                channelId = channelId,
                recordId = recordId,
                start = start,
                stop = stop
            )
        } catch (e: MissingArgumentException) {
            Log.w(TAG, "[tryBuildNpvrContentEvent] will not build because ${e.argumentName} is missing.")
            return null
        } catch (e: InvalidEventException) {
            Log.e(TAG, "[tryBuildNpvrContentEvent] cannot build due to invalid event. Reason is: ${e.reason.message}")
            throw e
        }
    }

    /**
     * Create a playback (VOD or replay) hit [Event.ContentEvent].
     *
     * @return An [Event.ContentEvent], or **null** when there aren't enough available
     * arguments to build it.
     *
     * @throws [InvalidEventException] The event cannot be built because
     * the event is not valid (e.g. watch duration is longer than time passed as defined by
     * startMillis and stopMillis).
     */
    private fun tryBuildPlaybackContentEvent(): Event.ContentEvent? {
        try {
            val start: Long = requireStart()
            val stop: Long = requireStop()
            verifyStartAndStop(start, stop)
            verifyDateTime(dateTimeMillis)
            verifyDurationValidity(dateTimeMillis, start, stop)
            return buildContentEvent(start = start, stop = stop)
        } catch (e: MissingArgumentException) {
            Log.w(TAG, "[tryBuildPlaybackContentEvent] will not build because ${e.argumentName} is missing.")
            return null
        } catch (e: InvalidEventException) {
            Log.e(TAG, "[tryBuildPlaybackContentEvent] cannot build due to invalid event. Reason is: ${e.reason.message}")
            throw e
        }
    }

    //HIT DETAIL
    /**
     * Return a program detail hit [Event.ContentDetailEvent].
     *
     * @return An [Event.ContentDetailEvent], or **null** when there aren't enough available
     * arguments to build it.
     *
     * @throws [InvalidEventException] The event cannot be built because
     * the event is not valid (its date time is in the future).
     */
    private fun tryBuildContentEventDetail(): Event.ContentDetailEvent? {
        try {
            val contentId: String = requireContentId()
            val programType: ProgramType = requireProgramType()
            verifyDateTime(dateTimeMillis)
            // programId is passed as set, possibly null. It is optional here, whereas the deeplink
            // event requires it.
            return buildContentEventDetail(contentId, programId, programType)
        } catch (e: MissingArgumentException) {
            Log.w(TAG, "[tryBuildContentEventDetail] will not build because ${e.argumentName} is missing.")
            return null
        } catch (e: InvalidEventException) {
            Log.w(TAG, "[tryBuildContentEventDetail] cannot build due to invalid event. Reason is: ${e.reason.message}")
            throw e
        }
    }

    //CONTENT DEEPLINK
    private fun tryBuildContentDeeplinkEvent(): Event.ContentDetailEvent? {
        try {
            // This event skips the date and duration checks, so it never throws
            // InvalidEventException and only returns null or an event.
            val contentId: String = requireContentId()
            val programId: String = requireProgramId()
            val programType: ProgramType = requireProgramType()
            return buildContentDeeplinkEvent(contentId, programId, programType)
        } catch (e: MissingArgumentException) {
            Log.w(TAG, "[tryBuildContentDeeplinkEvent] will not build because ${e.argumentName} is missing.")
            return null
        }
    }

    /**
     * Return an [Event.ExternalEvent].
     *
     * @return An [Event.ExternalEvent], or **null** when there aren't enough available
     * arguments to build it.
     *
     * @throws [InvalidEventException] The event cannot be built because
     * the event is not valid (e.g. start is after stop or the session is too short).
     */
    private fun tryBuildAppSessionEvent(): Event.ExternalEvent? {
        try {
            val start: Long = requireStart()
            val stop: Long = requireStop()
            val packageName = requirePackageName()
            val activityName = requireActivityName()
            // Only the order and minimum length of the session are checked. The session is not
            // compared with the builder's creation time.
            verifyStartAndStop(start, stop)
            return Event.ExternalEvent(
                packageName = packageName,
                activityName = activityName,
                startSecs = TimeUnit.MILLISECONDS.toSeconds(start),
                stopSecs = TimeUnit.MILLISECONDS.toSeconds(stop),
                profileId = profileId,
            )
        } catch (e: MissingArgumentException) {
            Log.w(TAG, "[tryBuildAppSessionEvent] will not build because ${e.argumentName} is missing.")
            return null
        } catch (e: InvalidEventException) {
            Log.w(TAG, "[tryBuildAppSessionEvent] cannot build due to invalid event. Reason is: ${e.reason.message}")
            throw e
        }
    }

    /*
    *********************************************************************
    *********************************************************************
    *********************************************************************
                            BUILD METHODS
    *********************************************************************
    *********************************************************************
    *********************************************************************
     */
    private fun buildContentEventDetail(
        contentId: String,
        programId: String? = null,
        progType: ProgramType
    ): Event.ContentDetailEvent {
        return Event.ContentDetailEvent(
            profileId = profileId,
            programId = programId,
            dateTimeSecs = dateTimeMillis.toSeconds(),
            contentId = contentId,
            programType = progType,
            variantId = variantId,
            source = source ?: Source.OTHER,
            column = column,
            rank = rank,
            line = line
        )
    }

    private fun buildContentDeeplinkEvent(
        contentId: String,
        programId: String,
        programType: ProgramType
    ): Event.ContentDetailEvent {
        // Unlike buildContentEventDetail, this passes the builder's eventType explicitly.
        return Event.ContentDetailEvent(
            type = eventType,
            profileId = profileId,
            programId = programId,
            dateTimeSecs = dateTimeMillis.toSeconds(),
            contentId = contentId,
            programType = programType,
            variantId = variantId,
            source = source ?: Source.OTHER,
            column = column,
            rank = rank,
            line = line
        )
    }

    private fun buildContentEvent(
        channelId: String? = null,
        recordId: String? = null,
        start: Long,
        stop: Long? = null,
    ): Event.ContentEvent {
        // A missing source is sent as Source.OTHER. contentId, programId, variantId, column, rank
        // and line go out as set, possibly null. stopTime is null only when the caller passes no
        // stop.
        return Event.ContentEvent(
            type = eventType,
            profileId = profileId,
            contentId = contentId,
            programId = programId,
            channelId = channelId,
            recordId = recordId,
            startSecs = start.toSeconds(),
            stopSecs = stop?.toSeconds(),
            dateTimeSecs = dateTimeMillis.toSeconds(),
            variantId = variantId,
            source = source ?: Source.OTHER,
            column = column,
            rank = rank,
            line = line
        )
    }

    /**
     * The conversion truncates, so 1_999 ms becomes 1 s. Every time in a built event goes out in
     * whole seconds.
     */
    private fun Long.toSeconds() = TimeUnit.MILLISECONDS.toSeconds(this)

    /*
    *********************************************************************
    *********************************************************************
    *********************************************************************
                                VERIFICATIONS
    *********************************************************************
    *********************************************************************
    *********************************************************************
     */
    private fun verifyDateTime(
        dateTimeMillis: Long
    ) {
        when{
            // newEvent never passes a time, so dateTimeMillis is the instant the builder was
            // created. This check fails only if the system clock moved backwards between creation
            // and build.
            dateTimeMillis > System.currentTimeMillis() -> throw InvalidEventException(InvalidEventException.Reason.FUTURE_DATE_TIME)
        }
    }

    private fun verifyDurationValidity(
        startCreationEvent: Long,
        startProgram: Long,
        endProgram: Long,
        securityDelta: Long = DURATION_SECURITY_DELTA,
    ) {
        val durationProgram = endProgram - startProgram
        val durationSinceEventCreation = System.currentTimeMillis() - startCreationEvent

        // The watch span may exceed the time since creation by at most securityDelta. For an event
        // created 60_000 ms ago with start 0, a stop of 64_000 passes (64_000 - 5_000 ≤ 60_000). A
        // stop of 66_000 throws (61_000 > 60_000).
        if (durationProgram - securityDelta > durationSinceEventCreation) {
            throw InvalidEventException(InvalidEventException.Reason.DURATION_GREATER_THAN_POSSIBLE)
        }
    }

    private fun verifyStartAndStop(
        startMillis: Long,
        stopMillis: Long,
        minDuration: Long = MIN_EVENT_DURATION_MILLIS
    ) {
        when {
            startMillis > stopMillis -> throw InvalidEventException(InvalidEventException.Reason.START_GREATER_THAN_STOP)
            // Equal start and stop pass the first test but fail this one. For example, 1_000 to
            // 10_999 is 9_999 ms, which is under the 10_000 minimum.
            stopMillis - startMillis < minDuration -> throw InvalidEventException(InvalidEventException.Reason.DURATION_TOO_SHORT)
        }
    }

    /*
    *********************************************************************
    *********************************************************************
    *********************************************************************
                            REQUIREMENT THROWS
    *********************************************************************
    *********************************************************************
    *********************************************************************
     */

    private fun requireActivityName(): String {
        return activityName ?: throw MissingArgumentException("activityName")
    }

    private fun requireChannelId(): String {
        return channelId ?: throw MissingArgumentException("channelId")
    }

    private fun requirePackageName(): String {
        return packageName ?: throw MissingArgumentException("packageName")
    }

    private fun requireStart(): Long {
        return startMillis ?: throw MissingArgumentException("startMillis")
    }

    private fun requireStop(): Long {
        return stopMillis ?: throw MissingArgumentException("stopMillis")
    }

    private fun requireRecordId(): String {
        return recordId ?: throw MissingArgumentException("recordId")
    }

    private fun requireContentId(): String {
        return contentId ?: throw MissingArgumentException("contentId")
    }

    private fun requireProgramId(): String {
        return programId ?: throw MissingArgumentException("programId")
    }

    private fun requireProgramType(): ProgramType {
        return programType ?: throw MissingArgumentException("programType")
    }

    /*
    *********************************************************************
    *********************************************************************
    *********************************************************************
                                Consistency check of data
    *********************************************************************
    *********************************************************************
    *********************************************************************
     */
    /**
     * Check whether each property of current data is opposed (inconsistent) to that of
     * other data.
     *
     * @return The errors determined when there is an inconsistency in the data for each property, null otherwise
     */

    fun checkDataConsistency(
        eventType: EventType,
        profileId: String? = null,
        contentId: String? = null,
        programId: String? = null,
        channelId: String? = null,
        recordId: String? = null,
        startMillis: Long? = null,
        stopMillis: Long? = null,
        programType: ProgramType? = null,
        packageName: String? = null,
        activityName: String? = null,
    ): DataError? {
        // Checks run in a fixed order, and the first property set on both sides decides the
        // result. A property that is null on either side is skipped and the next one is tried.
        // eventType is always compared first, then profileId when one is given.
        if (this.eventType != eventType) {
            val error = DataError.InconsistentData("eventType")
            logInconsistency(error.dataName, this.eventType, eventType)
            return error
        }

        if (profileId != null && this.profileId != profileId) {
            val error = DataError.InconsistentData("profileId")
            logInconsistency(error.dataName, this.profileId, profileId)
            return error
        }

        // If contentId exists, it's an absolute common thread to all events
        if (this.contentId != null && contentId != null) {
            if (this.contentId != contentId) {
                val error = DataError.InconsistentData("contentId")
                logInconsistency(error.dataName, this.contentId, contentId)
                return error
            } else {
                if (this.startMillis != null && startMillis != null) {
                    // Reached only when both sides carry the same contentId and both have a start.
                    // The update is then accepted for just 5 seconds after this builder's creation
                    // time. For example, a builder created at 100_000 ms is outside the time frame
                    // once the clock passes 105_000 ms.
                    if (dateTimeMillis + 5.toDuration(DurationUnit.SECONDS).inWholeMilliseconds < System.currentTimeMillis()) {
                        val error = DataError.OutsideTimeFrame
                        Log.e(TAG, "Event outside of time frame, current event not updated")
                        return error
                    }
                }
            }
            // An equal contentId ends the check here. programId, recordId, channelId and the time
            // fields are never compared in that case.
            return null
        }
        if (this.programId != null && programId != null) {
            if (this.programId != programId) {
                val error = DataError.InconsistentData("programId")
                logInconsistency(error.dataName, this.programId, programId)
                return error
            }
            return null    // Everything is consistent so far
        }
        if (this.recordId != null && recordId != null) {
            if (this.recordId != recordId) {
                val error = DataError.InconsistentData("recordId")
                logInconsistency(error.dataName, this.recordId, recordId)
                return error
            }
            return null    // Everything is consistent so far
        }
        if (this.channelId != null && channelId != null) {
            if (this.channelId != channelId) {
                val error = DataError.InconsistentData("channelId")
                logInconsistency(error.dataName, this.channelId, channelId)
                return error
            }
            return null // Everything is consistent so far
        }
        if (this.startMillis != null && startMillis != null) {
            // A later or equal start is accepted. Only a start that moves backwards is an error,
            // for example a known 20_000 against a given 15_000.
            if (this.startMillis!! > startMillis) {
                val error = DataError.InconsistentData("startMillis [in the past]")
                logInconsistency(error.dataName, this.startMillis, startMillis)
                return error
            }
            return null
        }
        if (this.stopMillis != null && stopMillis != null) {
            // Unlike startMillis, the stop must match exactly, and any other value is reported as
            // inconsistent.
            if (this.stopMillis == null || this.stopMillis != stopMillis) {
                val error = DataError.InconsistentData("stopMillis")
                logInconsistency(error.dataName, this.stopMillis, stopMillis)
                return error
            }
            return null
        }
        // A stop shared by both sides returned above, so here this builder has no stop. A given
        // stop with no start on either side is rejected.
        if (this.startMillis == null && startMillis == null && stopMillis != null) {
            val error = DataError.InconsistentData("stopMillisWithoutStartMillis")
            Log.e(TAG, "[logInconsistency] stopMillis is <$stopMillis> without startMillis.")
            return error
        }
        // Fall back on ContentDetail if no other properties are present
        if (this.programType != null && programType != null) {
            if (this.programType != programType) {
                val error = DataError.InconsistentData("programType")
                logInconsistency(error.dataName, this.programType, programType)
                return error
            }
            return null
        }
        // programType, packageName and activityName decide only when none of the identifiers or
        // times above are set on both sides. If nothing is shared at all, the result is null.
        if (this.packageName != null && packageName != null) {
            if (this.packageName != packageName) {
                val error = DataError.InconsistentData("packageName")
                logInconsistency(error.dataName, this.packageName, packageName)
                return error
            }
            return null
        }
        if (this.activityName != null && activityName != null) {
            if (this.activityName != activityName) {
                val error = DataError.InconsistentData("activityName")
                logInconsistency(error.dataName, this.activityName, activityName)
                return error
            }
            return null
        }
        return null
    }

    private fun logInconsistency(property: String, knownAs: Any?, given: Any?) {
        Log.e(
            TAG,
            "[logInconsistency] $property was <$knownAs> but actual is <$given>."
        )
    }

    /**
     * InconsistentData names the first property that differed. OutsideTimeFrame means matching
     * content arrived after the 5-second window.
     */
    sealed class DataError {
        data class InconsistentData(val dataName: String): DataError()
        data object OutsideTimeFrame: DataError()
    }

    /*
    *********************************************************************
    *********************************************************************
    *********************************************************************
                              GENERAL TOOLS
    *********************************************************************
    *********************************************************************
    *********************************************************************
     */
    class MissingArgumentException(val argumentName: String) : Exception()

    /**
     * The reason's message also becomes the exception message.
     */
    class InvalidEventException(
        val reason: Reason
    ) : Exception(reason.message) {
        enum class Reason(val message: String) {
            FUTURE_DATE_TIME("The date time is set in the future."),
            START_GREATER_THAN_STOP("The start time is greater than the stop time."),
            DURATION_GREATER_THAN_POSSIBLE("The watch duration is greater than the time passed."),
            DURATION_TOO_SHORT("The event is too short.")
        }
    }

    /**
     * DURATION_SECURITY_DELTA is a mutable shared value read each time verifyDurationValidity
     * runs. Changing it affects every builder, including ones already created.
     */
    companion object {
        private const val TAG = "EventBuilder"

        // Security delta allowed on top of the time passed since the event creation
        var DURATION_SECURITY_DELTA: Long = 5000

        /**
         * The minimum span between start and stop, 10 seconds, applied to content and app session
         * events.
         */
        private const val MIN_EVENT_DURATION_MILLIS = 10000L

        /**
         * Instantiate a new builder.
         *
         * @param eventType The type of event emitted (LIVE, NPVR, VOD...).
         * @param profileId A unique value for the profile ID.
         */
        fun newEvent(
            eventType: EventType,
            profileId: String
        ): EventBuilder = EventBuilder(eventType, profileId)

    }

}
