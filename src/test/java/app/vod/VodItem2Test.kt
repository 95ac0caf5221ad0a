package app.vod

import net.soldenia.core.repository.model.Group
import net.soldenia.core.repository.model.Vod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class VodItem2Test {
    @Test
    fun groupItemTakesTheGroupsIdAndCodeFlagAndHasNoContentFields() {
        val item = VodItem2(null, group = Group(id = "g1", title = "Kids", needCydaZa = true))

        assertEquals("g1", item.id)
        assertEquals("", item.contentId)
        assertEquals("Kids", item.title)
        assertEquals(true, item.needCydaZa)
        assertNull(item.duration)
    }

    @Test
    fun vodItemTakesItsIdAndTextsFromTheVod() {
        val item = VodItem2(null, Vod(contentId = "c9", offerId = "o1", title = "Film", durationSeconds = 5400))

        assertEquals("c9", item.id)
        assertEquals("c9", item.contentId)
        assertEquals("o1", item.offerId)
        assertEquals(5400, item.duration)
        assertNull(item.needCydaZa)
        assertNull(item.partnerId)
    }
}
