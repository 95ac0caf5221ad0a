/*
 * Drives ExoPlayerTracksDrmInfoProvider with Widevine-protected H.264 tracks and DRM key status
 * reports. Key states can arrive before or after the tracks: updateTracks attaches the current
 * accepted or discarded state to each format, and getFormatDrmInfo and keysAreLoaded read it back.
 * The loaded callback fires once for each report that changes a key state, and clear() forgets
 * both tracks and keys.
 */
package net.soldenia.core.services.player.exoplayer

import android.app.Application
import android.media.MediaDrm
import androidx.media3.common.C
import androidx.media3.common.DrmInitData
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.drm.DummyExoMediaDrm
import androidx.media3.exoplayer.drm.ExoMediaDrm
import java.nio.ByteBuffer
import java.util.UUID
import net.soldenia.core.services.drm.PsshUtils
import net.soldenia.core.services.player.exoplayer.ExoPlayerTracksDrmInfoProvider.DrmProtectionInfo.KeyIdsState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExoPlayerTracksDrmInfoProviderTest {
    private val hdKey = UUID(1, 1)
    private val uhdKey = UUID(2, 2)

    /**
     * Each video carries Widevine init data whose PSSH names only its own key.
     */
    private fun video(id: String, key: UUID) = Format.Builder()
        .setId(id)
        .setSampleMimeType(MimeTypes.VIDEO_H264)
        .setDrmInitData(
            DrmInitData(DrmInitData.SchemeData(C.WIDEVINE_UUID, MimeTypes.VIDEO_MP4, PsshUtils.buildPssh(C.WIDEVINE_UUID, setOf(key))))
        )
        .build()

    private val hd = video("hd", hdKey)
    private val uhd = video("uhd", uhdKey)
    /**
     * No init data, so this audio format is unprotected.
     */
    private val clearAudio = Format.Builder().setId("a").setSampleMimeType(MimeTypes.AUDIO_AAC).build()

    private fun group(vararg formats: Format) =
        Tracks.Group(TrackGroup(*formats), false, IntArray(formats.size) { C.FORMAT_HANDLED }, BooleanArray(formats.size) { true })

    /**
     * The key id as 16 bytes, most then least significant bits in big-endian order, the byte
     * layout of a UUID.
     */
    private fun status(code: Int, key: UUID) =
        ExoMediaDrm.KeyStatus(code, ByteBuffer.allocate(16).putLong(key.mostSignificantBits).putLong(key.leastSignificantBits).array())

    private var loadedCalls = 0
    /**
     * The second callback counts key-loaded notifications; JUnit's new instance per test starts
     * the count at zero.
     */
    private val provider = ExoPlayerTracksDrmInfoProvider({ _, _ -> }) { loadedCalls++ }

    /**
     * Each call is one key status report from the DRM, flagged as bringing a new usable key.
     */
    private fun reportKeys(vararg statuses: ExoMediaDrm.KeyStatus) =
        provider.onKeyStatusChange(DummyExoMediaDrm(), byteArrayOf(1), statuses.toList(), true)

    @Test
    fun protectedVideoHasNoLoadedKeysUntilTheDrmReports() {
        val info = provider.updateTracks(listOf(group(clearAudio)), group(hd, uhd))

        assertEquals(ExoPlayerTracksDrmInfoProvider.TracksInfo(false, false, true, false), info)
        // Before any key report, the single Widevine entry of the HD track is NotLoaded.
        assertEquals(KeyIdsState.NotLoaded, provider.getFormatDrmInfo(hd)!!.drmProtectionInfoList.single().keyIdsState)
        // Clear audio still gets info, flagged unprotected, rather than null.
        assertFalse(provider.getFormatDrmInfo(clearAudio)!!.isProtected)
        assertFalse(provider.keysAreLoaded(hd, C.WIDEVINE_UUID))
    }

    @Test
    fun usableKeyIsAcceptedAndRefusedKeyDiscardsItsTrack() {
        reportKeys(
            status(MediaDrm.KeyStatus.STATUS_USABLE, hdKey),
            status(MediaDrm.KeyStatus.STATUS_OUTPUT_NOT_ALLOWED, uhdKey),
        )
        // Keys reported before the tracks still apply once the tracks arrive.
        val info = provider.updateTracks(listOf(), group(hd, uhd))

        // Two statuses in one report fire a single callback.
        assertEquals(1, loadedCalls)
        assertTrue(info.someVideoKeyIdsAreLoaded)
        assertEquals(KeyIdsState.Accepted, provider.getFormatDrmInfo(hd)!!.drmProtectionInfoList.single().keyIdsState)
        // A key the DRM won't allow to output makes its track Discarded with that key.
        assertEquals(KeyIdsState.Discarded(setOf(uhdKey)), provider.getFormatDrmInfo(uhd)!!.drmProtectionInfoList.single().keyIdsState)
        assertTrue(provider.keysAreLoaded(hd, C.WIDEVINE_UUID))
        // Keys of another DRM system are never loaded.
        assertFalse(provider.keysAreLoaded(hd, C.PLAYREADY_UUID))
    }

    @Test
    fun onlyAChangeOfKeyStateIsReported() {
        reportKeys(status(MediaDrm.KeyStatus.STATUS_USABLE, hdKey))
        // A repeat of the same usable state is not a change and fires nothing.
        reportKeys(status(MediaDrm.KeyStatus.STATUS_USABLE, hdKey))
        // Pending keys and ids that aren't 16 bytes change nothing.
        reportKeys(status(MediaDrm.KeyStatus.STATUS_PENDING, uhdKey), ExoMediaDrm.KeyStatus(MediaDrm.KeyStatus.STATUS_EXPIRED, byteArrayOf(2)))
        assertEquals(1, loadedCalls)

        // Usable to expired is a change: it fires the second callback, and the HD track becomes
        // Discarded.
        reportKeys(status(MediaDrm.KeyStatus.STATUS_EXPIRED, hdKey))
        assertEquals(2, loadedCalls)
        provider.updateTracks(listOf(), group(hd))
        assertEquals(KeyIdsState.Discarded(setOf(hdKey)), provider.getFormatDrmInfo(hd)!!.drmProtectionInfoList.single().keyIdsState)
    }

    @Test
    fun keyGivenAsBothAcceptedAndDiscardedEndsDiscardedAndClearForgetsAll() {
        // The same key is passed as both accepted and discarded.
        provider.updateKeyIds(setOf(hdKey), setOf(hdKey))
        provider.updateTracks(listOf(), group(hd))
        assertEquals(KeyIdsState.Discarded(setOf(hdKey)), provider.getFormatDrmInfo(hd)!!.drmProtectionInfoList.single().keyIdsState)

        provider.clear()
        assertNull(provider.getFormatDrmInfo(hd))
        // After clear the track reads NotLoaded again, so the earlier key state is gone too.
        provider.updateTracks(listOf(), group(hd))
        assertEquals(KeyIdsState.NotLoaded, provider.getFormatDrmInfo(hd)!!.drmProtectionInfoList.single().keyIdsState)
    }
}
