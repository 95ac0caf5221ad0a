package net.soldenia.core.services.drm

import android.app.Application
import androidx.media3.common.C
import java.util.UUID
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PsshUtilsTest {
    private val keyIds = setOf(
        UUID.fromString("00000000-0000-0000-0000-000000000001"),
        UUID.fromString("10000000-2000-3000-4000-500000000006"),
    )

    @Test
    fun widevineAndCommonBoxesReadBackTheirKeyIds() {
        val widevine = PsshUtils.buildPssh(C.WIDEVINE_UUID, keyIds)
        assertEquals(32 + 2 * 18, widevine.size)
        assertEquals(keyIds, PsshUtils.parsePsshAtomKeyIds("test", widevine, C.WIDEVINE_UUID))

        val common = PsshUtils.buildPssh(C.COMMON_PSSH_UUID, keyIds)
        assertEquals(32 + 2 * 16, common.size)
        assertEquals(keyIds, PsshUtils.parsePsshAtomKeyIds("test", common, C.COMMON_PSSH_UUID))
    }

    @Test
    fun boxOfAnotherSystemOrMalformedGivesNull() {
        val widevine = PsshUtils.buildPssh(C.WIDEVINE_UUID, keyIds)
        assertNull(PsshUtils.parsePsshAtomKeyIds("test", widevine, C.PLAYREADY_UUID))
        assertNull(PsshUtils.parsePsshAtomKeyIds("test", widevine, C.UUID_NIL))
        assertNull(PsshUtils.parsePsshAtomKeyIds("test", widevine.copyOf(20), C.WIDEVINE_UUID))
        // A trailing byte makes the declared size wrong.
        assertNull(PsshUtils.parsePsshAtomKeyIds("test", widevine + 0, C.WIDEVINE_UUID))
        val notPssh = widevine.copyOf().also { it[4] = 'm'.code.toByte() }
        assertNull(PsshUtils.parsePsshAtomKeyIds("test", notPssh, C.WIDEVINE_UUID))
    }

    @Test(expected = RuntimeException::class)
    fun unsupportedSystemCannotBeBuilt() {
        PsshUtils.buildPssh(C.PLAYREADY_UUID, keyIds)
    }

    @Test
    fun widevineBoxLayoutIsVersionZeroWithTaggedIds() {
        val box = PsshUtils.buildPssh(C.WIDEVINE_UUID, setOf(UUID(0x0102030405060708, 0x090a0b0c0d0e0f10)))
        // size, "pssh", version 0, system id, data size, then tag 0x1210 and the 16-byte id
        assertArrayEquals(byteArrayOf(0, 0, 0, 50), box.copyOfRange(0, 4))
        assertArrayEquals("pssh".toByteArray(), box.copyOfRange(4, 8))
        assertArrayEquals(byteArrayOf(0, 0, 0, 0), box.copyOfRange(8, 12))
        assertArrayEquals(byteArrayOf(0, 0, 0, 18, 0x12, 0x10, 1, 2), box.copyOfRange(28, 36))
    }
}
