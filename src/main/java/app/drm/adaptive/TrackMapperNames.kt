/*
 * Renames members of ExoPlayerTracksDrmInfoProvider and its nested types through extensions, so
 * track selection code can read the per-track key-id tables, a format's DRM details, scheme
 * support and key status without touching the provider's own names. Every alias reads or writes
 * the provider's members directly and holds no state of its own. statusOf alone takes the
 * provider's lock while it checks the key-id sets.
 */
package app.drm.adaptive

import android.media.MediaDrm
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Tracks
import app.drm.DrmStatus
import java.util.UUID
import media.DrmScheme
import net.soldenia.core.services.player.exoplayer.ExoPlayerTracksDrmInfoProvider
import net.soldenia.core.services.player.exoplayer.ExoPlayerTracksDrmInfoProvider.DrmProtectionInfo
import net.soldenia.core.services.player.exoplayer.ExoPlayerTracksDrmInfoProvider.FormatDrmInfo
import net.soldenia.core.services.player.exoplayer.ExoPlayerTracksDrmInfoProvider.TrackFormatDrmKeyIds

// ExoPlayerTracksDrmInfoProvider's members under the names that the track selection files use.

internal var ExoPlayerTracksDrmInfoProvider.audioTracks: TrackFormatDrmKeyIds
    get() = audioTracksDrmInfo
    set(value) {
        // Writes through to the provider, so code reading audioTracksDrmInfo sees the new table at
        // once.
        audioTracksDrmInfo = value
    }

internal var ExoPlayerTracksDrmInfoProvider.videoTracks: TrackFormatDrmKeyIds
    get() = videoTracksDrmInfo
    set(value) {
        videoTracksDrmInfo = value
    }

internal fun ExoPlayerTracksDrmInfoProvider.drmFor(format: Format): FormatDrmInfo? = getFormatDrmInfo(format)

internal fun ExoPlayerTracksDrmInfoProvider.collectDrmInfo(groups: List<Tracks.Group>): TrackFormatDrmKeyIds =
    buildTrackFormatDrmKeyIds(groups)

/** Whether the device's DRM supports [scheme]. */
internal fun ExoPlayerTracksDrmInfoProvider.isDrmSchemeSupported(scheme: DrmScheme): Boolean =
    MediaDrm.isCryptoSchemeSupported(
        when (scheme) {
            // The when has no else branch, so a new DrmScheme value will not compile until it is
            // mapped here.
            DrmScheme.WIDEVINE -> C.WIDEVINE_UUID
            DrmScheme.PLAYREADY -> C.PLAYREADY_UUID
        }
    )

/** LOADED for an accepted key id, ERROR for a discarded one, else NOT_LOADED. */
internal fun ExoPlayerTracksDrmInfoProvider.statusOf(keyId: UUID): DrmStatus = synchronized(this) {
    // Accepted is checked before discarded, so a key id found in both sets reports LOADED.
    when (keyId) {
        in acceptedDrmKeyIds -> DrmStatus.LOADED
        in discardedDrmKeyIds -> DrmStatus.ERROR
        else -> DrmStatus.NOT_LOADED
    }
}

internal val TrackFormatDrmKeyIds.byFormat get() = trackFormatToDrmInfo

internal val FormatDrmInfo.drmEntries get() = drmProtectionInfoList

internal val FormatDrmInfo.hasDrm get() = isProtected

internal val DrmProtectionInfo.scheme get() = keyIdsState

internal val DrmProtectionInfo.systemId get() = drmSystemUuid

/**
 * Only the Discarded state has faulty key ids, so callers must first narrow keyIdsState to it.
 */
internal val DrmProtectionInfo.KeyIdsState.Discarded.keyIds get() = faultyKeyIds

// The same members under the names that DrmAdaptiveTrackSelection uses.

internal fun ExoPlayerTracksDrmInfoProvider.schemeCheck(scheme: DrmScheme) = isDrmSchemeSupported(scheme)

/**
 * Same call as drmFor, and it also returns null for a format the provider has no info on.
 */
internal fun ExoPlayerTracksDrmInfoProvider.drmInfo(format: Format) = getFormatDrmInfo(format)

internal val FormatDrmInfo.keyInfos get() = drmProtectionInfoList

internal val DrmProtectionInfo.uuid get() = drmSystemUuid

internal val DrmProtectionInfo.values get() = keyIds
