package app.tracks

import android.app.Application
import android.media.MediaDrm
import androidx.media3.common.C
import androidx.media3.common.DrmInitData
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.drm.ExoMediaDrm
import app.drm.DrmStatus
import app.drm.KeysLoadedState
import app.drm.KeysNotLoadedState
import app.drm.MissingKeyIdsState
import app.logging.Logger
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.UUID
import net.soldenia.core.services.drm.PsshUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StateTupleTest {
    private val keyId = UUID(0x0123456789abcdefL, 0x0fedcba987654321L)
    private val format = Format.Builder()
        .setSampleMimeType(MimeTypes.VIDEO_H264)
        .setDrmInitData(
            DrmInitData(
                DrmInitData.SchemeData(C.WIDEVINE_UUID, MimeTypes.VIDEO_MP4, PsshUtils.buildPssh(C.WIDEVINE_UUID, setOf(keyId)))
            )
        )
        .build()
    private val groups = listOf(Tracks.Group(TrackGroup(format), false, intArrayOf(C.FORMAT_HANDLED), booleanArrayOf(true)))
    private val drm = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ExoMediaDrm::class.java)) { _, _, _ -> null } as ExoMediaDrm
    private val logger = object : Logger {
        override fun info(tag: String, message: String) {}
        override fun warning(tag: String, message: String) {}
    }

    private fun report(tuple: StateTuple, status: Int) {
        val bytes = ByteBuffer.allocate(16).putLong(keyId.mostSignificantBits).putLong(keyId.leastSignificantBits).array()
        tuple.onKeyStatusChange(drm, byteArrayOf(1), listOf(ExoMediaDrm.KeyStatus(status, bytes)), false)
    }

    private fun stateOf(tuple: StateTuple) = tuple.collectDrmInfo(groups).byFormat.getValue(format).drmEntries.single().scheme

    @Test
    fun keyStatesFollowTheDrmReports() {
        var changes = 0
        val tuple = StateTuple(logger) { changes++ }
        val info = tuple.collectDrmInfo(groups)
        assertEquals(keyId, info.byFormat.getValue(format).drmEntries.single().keyIds.single())
        assertEquals(KeysNotLoadedState, stateOf(tuple))
        assertEquals(false, StateTuple.isProtected(info))

        report(tuple, MediaDrm.KeyStatus.STATUS_USABLE)
        assertEquals(KeysLoadedState, stateOf(tuple))
        assertEquals(DrmStatus.LOADED, tuple.statusOf(keyId))
        assertEquals(true, StateTuple.isProtected(tuple.collectDrmInfo(groups)))

        report(tuple, MediaDrm.KeyStatus.STATUS_OUTPUT_NOT_ALLOWED)
        assertEquals(MissingKeyIdsState(setOf(keyId)), stateOf(tuple))
        assertEquals(DrmStatus.ERROR, tuple.statusOf(keyId))
        assertEquals(2, changes)

        // The same report again changes nothing, so no new notification.
        report(tuple, MediaDrm.KeyStatus.STATUS_OUTPUT_NOT_ALLOWED)
        assertEquals(2, changes)
    }
}
