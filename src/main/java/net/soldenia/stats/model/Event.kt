/*
 * Defines the sealed hierarchy of statistics events for app sessions, content sessions and program
 * detail page hits, marked for Moshi JSON adapters. Each subclass fills the shared fields and, by
 * default, stamps its creation time and the companion's app version when constructed. The base
 * class adds the companion's device type and derives expiry from the creation timestamp.
 */
package net.soldenia.stats.model

import com.squareup.moshi.JsonClass
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.enums.Source

/**
 * The sealed base asks for no generated adapter, while each subclass requests its own.
 */
@JsonClass(generateAdapter = false)
sealed class Event {
    /**
     * Set these globals before creating events, because construction copies them and later changes
     * leave existing events unchanged.
     */
    companion object {
        var appVersion = ""
        var deviceType = ""

        // events older than 3 days are expired
        private const val AVAILABLE_FOR_MAX_HOUR_MILLIS = 3 * 24 * 60 * 60 * 1000
    }

    /**
     * ExternalEvent and ContentDetailEvent default this to a fixed type, but ContentEvent callers
     * must always pass one.
     */
    abstract val type: EventType
    abstract val profileId: String
    /**
     * These context fields are nullable, and ExternalEvent leaves them all null by default.
     */
    abstract val programId: String?
    abstract val variantId: String?
    abstract val source: Source?
    abstract val column: Int?
    abstract val rank: Int?
    abstract val line: Int?
    abstract val createTimestampMs: Long
    /**
     * Subclasses default this to the companion value, so the member name shadows the companion's
     * property.
     */
    abstract val appVersion: String

    /**
     * This is filled in the base constructor rather than passed in, so no subclass can set it.
     */
    val deviceType: String = Companion.deviceType
    /**
     * The window is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, so an event created at time T counts
     * as expired once the current time passes T + 259,200,000.
     */
    val isExpired: Boolean
        get() = createTimestampMs < System.currentTimeMillis() - AVAILABLE_FOR_MAX_HOUR_MILLIS

    // event for app session
    @JsonClass(generateAdapter = true)
    data class ExternalEvent(
            val packageName: String,
            val activityName: String,
            val startSecs: Long,
            val stopSecs: Long?,
            override val type: EventType = EventType.APP_SESSION,
            override val profileId: String,
            override val programId: String? = null,
            override val variantId: String? = null,
            override val source: Source? = null,
            override val column: Int? = null,
            override val rank: Int? = null,
            override val line: Int? = null,
            override val createTimestampMs: Long = System.currentTimeMillis(),
            override val appVersion: String = Event.appVersion,
    ) : Event()

    // event for a content session
    @JsonClass(generateAdapter = true)
    data class ContentEvent(
            override val type: EventType,
            override val profileId: String,
            val contentId: String?,
            override val programId: String?,
            val channelId: String?,
            val recordId: String?,
            val startSecs: Long,
            val stopSecs: Long?,
            val dateTimeSecs: Long,
            override val variantId: String? = null,
            override val source: Source?,
            override val column: Int?,
            override val rank: Int?,
            override val line: Int?,
            override val createTimestampMs: Long = System.currentTimeMillis(),
            override val appVersion: String = Event.appVersion
    ) : Event()

    // event for program detail page hit
    @JsonClass(generateAdapter = true)
    data class ContentDetailEvent(
            override val type: EventType = EventType.HIT_PROGRAM_DETAIL,
            override val profileId: String,
            override val programId: String? = null,
            val dateTimeSecs: Long,
            val contentId: String,
            val programType: ProgramType,
            override val variantId: String? = null,
            override val source: Source?,
            override val column: Int?,
            override val rank: Int?,
            override val line: Int?,
            override val createTimestampMs: Long = System.currentTimeMillis(),
            override val appVersion: String = Event.appVersion
    ) : Event()
}
