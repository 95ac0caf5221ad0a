/*
 * Holds one statistics event as a Moshi-serialized record with a generated adapter and snake_case
 * JSON keys, built from one of three `Event` subtypes through its secondary constructors. Each
 * constructor copies the shared identity fields, converts string ids to `Int` and fills the
 * defaults its kind needs, leaving other fields null.
 */
package net.soldenia.stats.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.enums.Source
import net.soldenia.stats.model.Event

/**
 * None of the secondary constructors passes `version`, so it is 1 for every event they build;
 * `column` and `line` are written as `h_position` and `v_position`.
 */
@JsonClass(generateAdapter = true)
data class StatsEvent(
    val type: EventType,
    @Json(name = "app_version")
    val appVersion: String,
    @Json(name = "device_type")
    val deviceType: String,
    @Json(name = "profile_id")
    val profileId: String,
    @Json(name = "content_id")
    val contentId: Int? = null,
    @Json(name = "program_id")
    val programId: Int? = null,
    @Json(name = "channel_id")
    val channelId: Int? = null,
    @Json(name = "npvr_id")
    val recordId: String? = null,
    val start: Long? = null,
    val stop: Long? = null,
    @Json(name = "date_time")
    val dateTime: Long? = null,
    @Json(name = "program_type")
    val programType: ProgramType? = null,
    @Json(name = "variant_id")
    val variantId: String? = null,
    val source: Source? = null,
    val rank: Int? = null,
    @Json(name = "h_position")
    val column: Int? = null,
    @Json(name = "v_position")
    val line: Int? = null,
    @Json(name = "app_name")
    val packageName: String? = null,
    @Json(name = "class_name")
    val activityName: String? = null,
    val version: Int = 1,
) {
    /**
     * Blank id strings become null instead of failing `toInt`, e.g. "" gives null and "42" gives
     * 42, but a non-numeric string such as "abc" throws `NumberFormatException`. A missing source
     * falls back to `OTHER`, and a missing position falls back to 0.
     */
    constructor(event: Event.ContentEvent) : this(
        type = event.type,
        appVersion = event.appVersion,
        deviceType = event.deviceType,
        profileId = event.profileId,
        contentId = event.contentId?.takeUnless { it.isBlank() }?.toInt(),
        programId = event.programId?.takeUnless { it.isBlank() }?.toInt(),
        channelId = event.channelId?.takeUnless { it.isBlank() }?.toInt(),
        recordId = event.recordId,
        start = event.startSecs,
        stop = event.stopSecs,
        dateTime = event.dateTimeSecs,
        variantId = event.variantId,
        source = event.source ?: Source.OTHER,
        rank = event.rank,
        column = event.column ?: 0,
        line = event.line ?: 0,
    )

    /**
     * Here `contentId` is converted with no blank check, so a blank value throws. Channel, record
     * and start/stop stay null, but `programType` is set.
     */
    constructor(event: Event.ContentDetailEvent) : this(
        type = event.type,
        appVersion = event.appVersion,
        deviceType = event.deviceType,
        profileId = event.profileId,
        contentId = event.contentId.toInt(),
        programId = event.programId?.toInt(),
        dateTime = event.dateTimeSecs,
        programType = event.programType,
        variantId = event.variantId,
        source = event.source ?: Source.OTHER,
        rank = event.rank,
        column = event.column ?: 0,
        line = event.line ?: 0,
    )

    /**
     * No ids, source or positions are set, so those stay null.
     */
    constructor(event: Event.ExternalEvent) : this(
        type = event.type,
        appVersion = event.appVersion,
        deviceType = event.deviceType,
        profileId = event.profileId,
        start = event.startSecs,
        stop = event.stopSecs,
        packageName = event.packageName,
        activityName = event.activityName,
    )
}
