package app.uuid

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class UuidTest {
    @Test
    fun printsHexGroupsWithDashes() {
        val uuid = Uuid(0x123e4567e89b12d3L, -0x5c5b_bfff_b43d_8a8cL)
        assertEquals(java.util.UUID(0x123e4567e89b12d3L, -0x5c5b_bfff_b43d_8a8cL).toString(), uuid.toString())
        assertEquals("00000000-0000-0000-0000-000000000000", Uuid.NIL.toString())
    }

    @Test
    fun halvesCompareUnsigned() {
        // A negative most significant half is above any positive one when read unsigned.
        assertTrue(Uuid(-1L, 0L) > Uuid(1L, 0L))
        assertTrue(Uuid(1L, -1L) > Uuid(1L, 1L))
        assertEquals(0, Uuid(5L, 6L).compareTo(Uuid(5L, 6L)))
    }
}
