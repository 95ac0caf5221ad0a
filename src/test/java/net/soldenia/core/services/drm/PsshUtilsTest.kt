/*
 * Builds PSSH boxes with PsshUtils for Widevine and the common system and parses them back,
 * checking the box sizes, that the key ids survive, and that a box of another system or a
 * truncated, lengthened or wrongly typed box gives null.
 */
package net.soldenia.core.services.drm

import android.app.Application
import androidx.media3.common.C
import java.util.UUID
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
        // 32 fixed bytes plus 18 per key in the Widevine data: 32 + 36 = 68.
        assertEquals(32 + 2 * 18, widevine.size)
        assertEquals(keyIds, PsshUtils.parsePsshAtomKeyIds("test", widevine, C.WIDEVINE_UUID))

        val common = PsshUtils.buildPssh(C.COMMON_PSSH_UUID, keyIds)
        // The common box lists each 16-byte key id, plus 4 more bytes: 32 + 32 + 4 = 68.
        assertEquals(32 + 2 * 16 + 4, common.size)
        assertEquals(keyIds, PsshUtils.parsePsshAtomKeyIds("test", common, C.COMMON_PSSH_UUID))
    }

    @Test
    fun aVersion0BoxWithoutDataGivesNoKeyIds() {
        val empty = PsshUtils.buildPssh(C.WIDEVINE_UUID, emptySet())
        assertEquals(emptySet<UUID>(), PsshUtils.parsePsshAtomKeyIds("test", empty, C.WIDEVINE_UUID))
    }

    @Test
    fun boxOfAnotherSystemOrMalformedGivesNull() {
        val widevine = PsshUtils.buildPssh(C.WIDEVINE_UUID, keyIds)
        assertNull(PsshUtils.parsePsshAtomKeyIds("test", widevine, C.PLAYREADY_UUID))
        assertNull(PsshUtils.parsePsshAtomKeyIds("test", widevine, C.UUID_NIL))
        // Twenty bytes stop inside the 16-byte system id, which starts at byte 12.
        assertNull(PsshUtils.parsePsshAtomKeyIds("test", widevine.copyOf(20), C.WIDEVINE_UUID))
        // A trailing byte makes the declared size wrong.
        assertNull(PsshUtils.parsePsshAtomKeyIds("test", widevine + 0, C.WIDEVINE_UUID))
        // Bytes 4 to 7 hold the box type, so changing one of them means the box is no longer pssh.
        val notPssh = widevine.copyOf().also { it[4] = 'm'.code.toByte() }
        assertNull(PsshUtils.parsePsshAtomKeyIds("test", notPssh, C.WIDEVINE_UUID))
    }
}
