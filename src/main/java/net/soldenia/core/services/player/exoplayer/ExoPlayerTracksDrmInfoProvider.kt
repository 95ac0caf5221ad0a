/*
 * Tracks which DRM key ids the media DRM session reports as usable or discarded, and maps each
 * audio and video track format to the key ids parsed from its PSSH data, with a state for each DRM
 * system. onKeyStatusChange sorts key status events into accepted and discarded sets and hands
 * them to updateKeyIds, which changes the shared sets under the instance lock and calls
 * onKeyIdsLoaded when they differ. updateTracks rebuilds the per-format maps from the current
 * track groups, judging each key set through getKeyIdsState, and returns a summary.
 * getFormatDrmInfo and keysAreLoaded query the latest maps, and clear resets all state.
 */
package net.soldenia.core.services.player.exoplayer

import android.media.MediaDrm
import android.util.Log
import androidx.annotation.OptIn
import androidx.annotation.VisibleForTesting
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.drm.ExoMediaDrm
import java.util.UUID
import media.toSchemeData
import net.soldenia.core.services.drm.PsshUtils
import utils.toGroupList
import utils.toHexString
import utils.toUuidOrNull

/**
 * Provide infos for loaded tracks.
 *
 * Keep track of DRM key ids related to each track.
 */
@OptIn(UnstableApi::class)
class ExoPlayerTracksDrmInfoProvider(
    val logInfo: (String, String) -> Unit,
    val onKeyIdsLoaded: () -> Unit
) : ExoMediaDrm.OnKeyStatusChangeListener {

    /**
     * Describe if a drm track is protected and keys are accepted or rejected.
     */
    data class TracksInfo(
        val audioTracksProtected: Boolean,
        val someAudioKeyIdsAreLoaded: Boolean,
        val videoTracksProtected: Boolean,
        val someVideoKeyIdsAreLoaded: Boolean
    )

    /**
     * Lookups into this map rely on Format equality, so a format must equal one seen in the last
     * updateTracks call to be found.
     */
    data class TrackFormatDrmKeyIds(
        val trackFormatToDrmInfo: Map<Format, FormatDrmInfo>
    )

    /**
     * isProtected is true when drmInitData yielded at least one scheme data entry, even if no key
     * id could be parsed from it.
     */
    data class FormatDrmInfo(
        val isProtected: Boolean,
        val drmProtectionInfoList: List<DrmProtectionInfo>
    )

    /**
     * One entry per scheme data of a format; keyIds is empty when PSSH parsing returns null.
     */
    data class DrmProtectionInfo(
        val drmSystemUuid: UUID,
        val keyIds: Set<UUID>,
        val keyIdsState: KeyIdsState
    ) {
        /**
         * The state is computed when the tracks are built, so later key status events do not
         * change it until updateTracks runs again.
         */
        sealed class KeyIdsState {
            data object NotLoaded : KeyIdsState()
            data object Accepted : KeyIdsState()
            data class Discarded(val faultyKeyIds: Set<UUID>) : KeyIdsState()
        }
    }

    /**
     * Key ids reported usable; an id is removed when later reported discarded, and every access is
     * guarded by synchronized(this).
     */
    @VisibleForTesting
    val acceptedDrmKeyIds: MutableSet<UUID> = mutableSetOf()

    /**
     * Key ids reported expired or not allowed, plus unaccepted ids that getKeyIdsState found
     * alongside accepted ones.
     */
    @VisibleForTesting
    val discardedDrmKeyIds: MutableSet<UUID> = mutableSetOf()

    /**
     * Replaced by updateTracks and emptied by clear.
     */
    @VisibleForTesting
    var audioTracksDrmInfo = TrackFormatDrmKeyIds(trackFormatToDrmInfo = mapOf())

    @VisibleForTesting
    var videoTracksDrmInfo = TrackFormatDrmKeyIds(trackFormatToDrmInfo = mapOf())

    /**
     * Return drm info for given format.
     */
    fun getFormatDrmInfo(format: Format): FormatDrmInfo? = synchronized(this) {
        // The map is chosen by sample MIME type, so formats that are neither audio nor video, or
        // have no MIME type, return null.
        when {
            MimeTypes.isAudio(format.sampleMimeType) -> getFormatDrmInfo(audioTracksDrmInfo, format)
            MimeTypes.isVideo(format.sampleMimeType) -> getFormatDrmInfo(videoTracksDrmInfo, format)
            else -> null
        }
    }

    private fun getFormatDrmInfo(
        trackFormatDrmKeyIds: TrackFormatDrmKeyIds,
        format: Format
    ): FormatDrmInfo? =
        trackFormatDrmKeyIds.trackFormatToDrmInfo[format]

    /**
     * Build a map containing drm key ids and their protection info for each format of the passed track groups.
     */
    fun buildTrackFormatDrmKeyIds(
        tracksGroups: List<Tracks.Group>
    ): TrackFormatDrmKeyIds {
        val latestDiscardedDrmKeyIds = synchronized(this) { discardedDrmKeyIds }

        return TrackFormatDrmKeyIds(
            buildMap {
                // Every track of every group gets an entry, so unprotected tracks appear with
                // isProtected false and an empty list.
                for (trackGroup in tracksGroups) {
                    for (i in 0 until trackGroup.length) {
                        val trackFormat = trackGroup.getTrackFormat(i)
                        val keys = (trackFormat.drmInitData?.toSchemeData() ?: listOf())
                            .map {
                                // Only key ids from a PSSH atom for the scheme's own system UUID
                                // are kept; a null result becomes an empty set, which
                                // getKeyIdsState reports as NotLoaded.
                                val keyIds = PsshUtils.parsePsshAtomKeyIds(
                                    logTag = TAG,
                                    atom = it.data,
                                    requiredSystemUuid = it.uuid
                                ) ?: setOf()
                                // getKeyIdsState may add ids to discardedDrmKeyIds while the map
                                // is being built.
                                DrmProtectionInfo(
                                    drmSystemUuid = it.uuid,
                                    keyIds = keyIds,
                                    keyIdsState = getKeyIdsState(keyIds)
                                )
                            }

                        // If two groups hold equal formats, the later put replaces the earlier
                        // entry.
                        put(
                            trackFormat,
                            FormatDrmInfo(
                                isProtected = keys.isNotEmpty(),
                                drmProtectionInfoList = keys
                            )
                        )
                    }
                }
            }
        ).let {
            val tempLatestDiscardedDrmKeyIds = synchronized(this) { discardedDrmKeyIds }
            if (latestDiscardedDrmKeyIds != tempLatestDiscardedDrmKeyIds) {
                buildTrackFormatDrmKeyIds(tracksGroups)
            } else {
                it
            }
        }
    }

    /**
     * Any scheme of any format in state Accepted or Discarded makes this true; an empty map gives
     * false.
     */
    fun someKeyIdsAreLoaded(trackFormatDrmKeyIds: TrackFormatDrmKeyIds): Boolean =
        trackFormatDrmKeyIds.trackFormatToDrmInfo.values.any { formatDrmInfo ->
            formatDrmInfo.drmProtectionInfoList.any { drmInfo ->
                drmInfo.keyIdsState != DrmProtectionInfo.KeyIdsState.NotLoaded
            }
        }

    /**
     * Resets without calling onKeyIdsLoaded.
     */
    fun clear() = synchronized(this) {
        acceptedDrmKeyIds.clear()
        discardedDrmKeyIds.clear()
        audioTracksDrmInfo = TrackFormatDrmKeyIds(trackFormatToDrmInfo = mapOf())
        videoTracksDrmInfo = TrackFormatDrmKeyIds(trackFormatToDrmInfo = mapOf())
    }

    /**
     * Example with accepted {A} and discarded {}: key ids {C} give NotLoaded, {A} gives Accepted,
     * and {A, B} gives Discarded({B}) and records B as discarded; an empty set always gives
     * NotLoaded.
     */
    private fun getKeyIdsState(keyIds: Set<UUID>): DrmProtectionInfo.KeyIdsState =
        synchronized(this) {
            when {
                acceptedDrmKeyIds.intersect(keyIds).isEmpty() &&
                    discardedDrmKeyIds.intersect(keyIds).isEmpty() ->
                    DrmProtectionInfo.KeyIdsState.NotLoaded

                keyIds.any { it !in acceptedDrmKeyIds } ||
                    keyIds.any { it in discardedDrmKeyIds } ->
                    // Key ids that are not accepted are registered as discarded
                    keyIds.minus(acceptedDrmKeyIds).let { faultyKeyIds ->
                        if (!discardedDrmKeyIds.containsAll(faultyKeyIds)) {
                            // Writing to the shared set keeps B treated as discarded for every
                            // later check until updateKeyIds accepts it or clear runs; this does
                            // not trigger onKeyIdsLoaded.
                            discardedDrmKeyIds += faultyKeyIds
                        }

                        // Returns from the synchronized block with this value.
                        return@synchronized DrmProtectionInfo.KeyIdsState.Discarded(
                            faultyKeyIds = faultyKeyIds
                        )
                    }

                else -> DrmProtectionInfo.KeyIdsState.Accepted
            }
        }

    /**
     * Merges key ids of the schemes whose system UUID is listed and checks them against the
     * current sets, not the stored state. It returns true for Accepted or Discarded and false for
     * an unknown format or when no scheme matches, since an empty set is NotLoaded.
     */
    fun keysAreLoaded(format: Format, vararg drmSystemUuids: UUID): Boolean =
        getFormatDrmInfo(format)
            ?.drmProtectionInfoList
            ?.filter { it.drmSystemUuid in drmSystemUuids }
            ?.flatMap { it.keyIds }
            ?.toSet()
            ?.let(::getKeyIdsState)
            ?.let { it != DrmProtectionInfo.KeyIdsState.NotLoaded }
            ?: false

    override fun onKeyStatusChange(
        mediaDrm: ExoMediaDrm,
        sessionId: ByteArray,
        exoKeyInformation: List<ExoMediaDrm.KeyStatus>,
        hasNewUsableKey: Boolean
    ) {
        // The session id is logged as hex because it is raw bytes.
        logInfo(TAG, "New key status for sessionId = ${sessionId.toHexString()}")

        val acceptedKeyIds = mutableSetOf<UUID>()
        val discardedKeyIds = mutableSetOf<UUID>()

        exoKeyInformation.forEach {
            // Key ids that cannot be turned into a UUID are skipped.
            val keyId = it.keyId.toUuidOrNull() ?: return@forEach

            // Usable keys become accepted, and expired or output-not-allowed keys become
            // discarded. Other status codes are only logged and leave the state unchanged.
            when (it.statusCode) {
                MediaDrm.KeyStatus.STATUS_USABLE -> {
                    logInfo(TAG, "key $keyId is now usable")
                    acceptedKeyIds += keyId
                }
                MediaDrm.KeyStatus.STATUS_EXPIRED -> {
                    logInfo(TAG, "key $keyId is now expired")
                    discardedKeyIds += keyId
                }
                MediaDrm.KeyStatus.STATUS_OUTPUT_NOT_ALLOWED -> {
                    logInfo(TAG, "key $keyId is not allowed")
                    discardedKeyIds += keyId
                }
                else -> {
                    logInfo(TAG, "Unknown status ${it.statusCode} for key $keyId is not allowed")
                }
            }
        }

        // Called even when both sets are empty; updateKeyIds then finds no change and fires
        // nothing.
        updateKeyIds(acceptedKeyIds, discardedKeyIds)
    }

    /**
     * Register accepted or discarded drm keyIds.
     *
     * Call onKeyIdsLoaded on internal key ids state changed
     */
    fun updateKeyIds(acceptedKeyIds: Set<UUID>?, discardedKeyIds: Set<UUID>?) {
        // Copies are taken before any change so the result can tell whether this call altered
        // either set.
        val isKeyIdsStateUpdated = synchronized(this) {
            val latestAcceptedDrmKeyIds = acceptedDrmKeyIds.toSet()
            val latestDiscardedDrmKeyIds = discardedDrmKeyIds.toSet()

            // Accepted ids are applied before discarded ones, so an id passed in both ends up only
            // in discardedDrmKeyIds, which keeps the two sets disjoint.
            if (acceptedKeyIds != null) {
                acceptedDrmKeyIds += acceptedKeyIds
                discardedDrmKeyIds -= acceptedKeyIds
            }
            if (discardedKeyIds != null) {
                acceptedDrmKeyIds -= discardedKeyIds
                discardedDrmKeyIds += discardedKeyIds
            }

            // Check if any events happened
            !(
                latestAcceptedDrmKeyIds == acceptedDrmKeyIds &&
                    latestDiscardedDrmKeyIds == discardedDrmKeyIds
                )
        }

        // The callback runs after the lock is released, so other threads are not blocked while it
        // executes.
        if (isKeyIdsStateUpdated) {
            onKeyIdsLoaded()
        }
    }

    /**
     * Holds the lock for the whole rebuild; the nested synchronized calls re-enter it. A null
     * video group yields an empty map, so videoTracksProtected is false.
     */
    fun updateTracks(
        audioTracksGroups: List<Tracks.Group>,
        videoTracksGroup: Tracks.Group?
    ): TracksInfo = synchronized(this) {
        audioTracksDrmInfo = buildTrackFormatDrmKeyIds(audioTracksGroups)
        videoTracksDrmInfo =
            videoTracksGroup?.let { buildTrackFormatDrmKeyIds(it.toGroupList()) }
                ?: TrackFormatDrmKeyIds(
                    trackFormatToDrmInfo = mapOf()
                )

        // The loaded flags come from the states stored at build time, not from a fresh check.
        TracksInfo(
            audioTracksProtected = audioTracksDrmInfo.trackFormatToDrmInfo.values.any { it.isProtected },
            someAudioKeyIdsAreLoaded = someKeyIdsAreLoaded(audioTracksDrmInfo),
            videoTracksProtected = videoTracksDrmInfo.trackFormatToDrmInfo.values.any { it.isProtected },
            someVideoKeyIdsAreLoaded = someKeyIdsAreLoaded(videoTracksDrmInfo)
        )
    }

    private companion object {
        const val TAG = "ExoPlayerTracksDrmInfoProvider"
        const val DEBUG = false

        /**
         * Logs a header, then one message per format listing each scheme's UUID, state and key
         * ids, reusing the builder after clearing it.
         */
        fun printDebugTracksInfo(
            tracksType: String,
            trackFormatDrmKeyIds: TrackFormatDrmKeyIds
        ) {
            val logMessage = StringBuilder()
            logMessage.append("$tracksType tracks:\n")
            Log.d(TAG, logMessage.toString())
            trackFormatDrmKeyIds
                .trackFormatToDrmInfo
                .entries
                .forEach { (trackFormat, formatDrmInfo) ->
                    logMessage.setLength(0)
                    logMessage.append("* $trackFormat -> \n")

                    formatDrmInfo.drmProtectionInfoList.forEach { drmInfo ->
                        logMessage.append(
                            "    ${drmInfo.drmSystemUuid} -> state = ${drmInfo.keyIdsState}, key ids = ${drmInfo.keyIds}\n"
                        )
                    }
                    Log.d(TAG, logMessage.toString())
                }
        }
    }
}
