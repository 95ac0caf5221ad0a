/*
 * Gates adaptive selection of Widevine-protected video. A video format whose DRM init data lists
 * the Widevine UUID passes if its key status, looked up through widevineCheck, is not ERROR, or if
 * the license session is secure. All other formats use the base AdaptiveTrackSelection rule
 * unchanged.
 */
package app.drm.adaptive

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.upstream.BandwidthMeter
import app.drm.DrmStatus
import drm.DrmSource
import drm.LicenseSource
import net.soldenia.core.services.player.exoplayer.ExoPlayerTracksDrmInfoProvider as StateTuple
import media.toSchemeData as toList
import com.google.common.collect.ImmutableList
import media.DrmScheme

/**
 * Fixed base tuning: 10 s buffered to switch up, 25 s to switch down or to keep after a discard, a
 * discard limit of 1279x719, and 0.7 of the bandwidth estimate, so a 5 Mbit/s estimate allows
 * tracks up to 3.5 Mbit/s.
 */
class DrmAdaptiveTrackSelection(
    group: TrackGroup,
    tracks: IntArray,
    bandwidthMeter: BandwidthMeter,
    adaptationCheckpoints: ImmutableList<AdaptiveTrackSelection.AdaptationCheckpoint>,
    private val widevineCheck: StateTuple,
    private val drmSettings: LicenseSource
) : AdaptiveTrackSelection(
    group, tracks, 0, bandwidthMeter,
    10_000L, 25_000L, 25_000L,
    1279, 719,
    0.7f, 0.5f,
    adaptationCheckpoints,
    Clock.DEFAULT
) {

    override fun canSelectFormat(format: Format, index: Int, timeMs: Long): Boolean {
        if (!MimeTypes.isVideo(format.sampleMimeType)) return super.canSelectFormat(
            format,
            index,
            timeMs
        )

        val drmInitData = format.drmInitData
        var hasWidevine = false
        // A null drmInitData or a missing Widevine scheme leaves hasWidevine false, which sends
        // the format to the base rule.
        if (drmInitData != null) {
            val schemes = drmInitData.toList()
            if (schemes.isNotEmpty()) {
                for (scheme in schemes) {
                    if (scheme.uuid == C.WIDEVINE_UUID) {
                        hasWidevine = true
                        break
                    }
                }
            }
        }

        return if (widevineCheck.schemeCheck(DrmScheme.WIDEVINE) && hasWidevine) {
            val secure = (drmSettings as DrmSource).session.isSecure
            val keys = arrayOf(C.WIDEVINE_UUID, C.COMMON_PSSH_UUID)

            val info = widevineCheck.drmInfo(format)
            if (info != null) {
                // Only the first value from the Widevine or common-PSSH key infos decides the
                // status.
                val status = info.keyInfos.filter {
                    it.uuid in keys
                }.flatMap { it.values }.first().let { widevineCheck.statusOf(it) }
                if (status != DrmStatus.ERROR) return super.canSelectFormat(format, index, timeMs)
            }

            // Without DRM info or with an error status, only a secure session may select it.
            if (!secure) false else super.canSelectFormat(format, index, timeMs)
        } else super.canSelectFormat(format, index, timeMs)
    }
}
