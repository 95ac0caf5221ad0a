package app.tracks

import android.media.MediaDrm
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.drm.ExoMediaDrm
import app.drm.DrmEntry
import app.drm.DrmStatus
import app.drm.FormatDrmInfo
import app.drm.KeyIdsState
import app.drm.KeysLoadedState
import app.drm.KeysNotLoadedState
import app.drm.MissingKeyIdsState
import app.drm.TracksDrmInfo
import app.logging.Logger
import java.util.UUID
import media.DrmScheme
import media.toSchemeData
import net.soldenia.core.services.drm.PsshUtils
import utils.toUuidOrNull

/**
 * The DRM info of the loaded audio and video tracks, with the state of their key ids as the DRM
 * reports it (see onKeyStatusChange). [onKeyIdsLoaded] runs when that state changes.
 */
@OptIn(UnstableApi::class)
class StateTuple(
    val logger: Logger,
    private val onKeyIdsLoaded: () -> Unit,
) : ExoMediaDrm.OnKeyStatusChangeListener {

    var audioTracks: TracksDrmInfo = TracksDrmInfo(emptyMap())
    var videoTracks: TracksDrmInfo = TracksDrmInfo(emptyMap())

    private val acceptedKeyIds = mutableSetOf<UUID>()
    private val discardedKeyIds = mutableSetOf<UUID>()

    /** The DRM info of an audio or video format; null for other formats or unknown ones. */
    fun drmFor(format: Format): FormatDrmInfo? = synchronized(this) {
        when {
            MimeTypes.isAudio(format.sampleMimeType) -> audioTracks.byFormat[format]
            MimeTypes.isVideo(format.sampleMimeType) -> videoTracks.byFormat[format]
            else -> null
        }
    }

    fun isDrmSchemeSupported(scheme: DrmScheme): Boolean =
        MediaDrm.isCryptoSchemeSupported(
            when (scheme) {
                DrmScheme.WIDEVINE -> C.WIDEVINE_UUID
                DrmScheme.PLAYREADY -> C.PLAYREADY_UUID
            }
        )

    /** The DRM info of every format of [groups], from the key ids in their PSSH data. */
    fun collectDrmInfo(groups: List<Tracks.Group>): TracksDrmInfo =
        TracksDrmInfo(
            buildMap {
                for (group in groups) {
                    for (i in 0 until group.length) {
                        val format = group.getTrackFormat(i)
                        val entries = (format.drmInitData?.toSchemeData() ?: emptyList()).map {
                            val keyIds = PsshUtils.parsePsshAtomKeyIds(TAG, it.data, it.uuid) ?: emptySet()
                            DrmEntry(it.uuid, keyIds, keyIdsState(keyIds))
                        }
                        put(format, FormatDrmInfo(entries))
                    }
                }
            }
        )

    /**
     * No id reported gives KeysNotLoadedState; an id not usable gives MissingKeyIdsState with the
     * ids not usable; all usable gives KeysLoadedState.
     */
    private fun keyIdsState(keyIds: Set<UUID>): KeyIdsState = synchronized(this) {
        when {
            acceptedKeyIds.intersect(keyIds).isEmpty() && discardedKeyIds.intersect(keyIds).isEmpty() ->
                KeysNotLoadedState
            keyIds.any { it !in acceptedKeyIds } -> MissingKeyIdsState(keyIds - acceptedKeyIds)
            else -> KeysLoadedState
        }
    }

    /** LOADED for a usable key id, ERROR for a refused or expired one, else NOT_LOADED. */
    fun statusOf(keyId: UUID): DrmStatus = synchronized(this) {
        when (keyId) {
            in acceptedKeyIds -> DrmStatus.LOADED
            in discardedKeyIds -> DrmStatus.ERROR
            else -> DrmStatus.NOT_LOADED
        }
    }

    override fun onKeyStatusChange(
        mediaDrm: ExoMediaDrm,
        sessionId: ByteArray,
        exoKeyInformation: List<ExoMediaDrm.KeyStatus>,
        hasNewUsableKey: Boolean,
    ) {
        val accepted = mutableSetOf<UUID>()
        val discarded = mutableSetOf<UUID>()
        for (status in exoKeyInformation) {
            val keyId = status.keyId.toUuidOrNull() ?: continue
            when (status.statusCode) {
                MediaDrm.KeyStatus.STATUS_USABLE -> accepted += keyId
                MediaDrm.KeyStatus.STATUS_EXPIRED, MediaDrm.KeyStatus.STATUS_OUTPUT_NOT_ALLOWED -> discarded += keyId
                else -> logger.info(TAG, "Unknown status ${status.statusCode} for key $keyId")
            }
        }
        // Discarded ids win over accepted ones, and the two sets stay disjoint.
        val changed = synchronized(this) {
            val before = acceptedKeyIds.toSet() to discardedKeyIds.toSet()
            acceptedKeyIds += accepted
            discardedKeyIds -= accepted
            acceptedKeyIds -= discarded
            discardedKeyIds += discarded
            before != (acceptedKeyIds.toSet() to discardedKeyIds.toSet())
        }
        if (changed) onKeyIdsLoaded()
    }

    companion object {
        private const val TAG = "TracksDrmInfoProvider"

        /** True once the DRM has reported on some key id of these tracks. */
        fun isProtected(info: TracksDrmInfo): Boolean =
            info.byFormat.values.any { formatInfo -> formatInfo.drmEntries.any { it.scheme != KeysNotLoadedState } }
    }
}
