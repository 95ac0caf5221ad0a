/*
 * Checks that the playback player data types come back whole from Android's Parcel under
 * Robolectric. Each test writes a value with writeParcelable, rewinds the parcel to position 0 and
 * reads it back. Comparing the read position with the written size shows that reading consumed
 * exactly the bytes writing produced. A field that is written but not read, or read twice,
 * therefore fails the test even when the compared fields match.
 */
package app.playback

import android.app.Application
import android.os.Parcel
import app.auth.login.ImageSize
import app.progress.ProgressRingData
import app.ui.model.StrResource
import java.util.Date
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.repository.model.Casting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackPlayerDataTest {

    @Test
    fun presentListsRingDataAndYearSurviveTheParcelAndEveryWrittenValueIsRead() {
        // The ring data is built from two dates, a logo pattern, a size and a colour, so its
        // equality check below covers each of its fields.
        val ring = ProgressRingData(Date(1_000), Date(2_000), "/logo/%s.png", ImageSize.H200, "#00ff00")
        val data = PlaybackPlayerData(
            "p1", PlaybackPlayerType.REPLAY, "Title", "img", "Sub", "Desc", 90, "Drama", 2001,
            listOf(Casting(name = "Ann", role = "Lead"), Casting(name = "Bob")), null, ring, listOf(StrResource(7, "x")),
        )
        val parcel = Parcel.obtain()
        // Flags 0 writes the value with no special Parcelable handling.
        parcel.writeParcelable(data, 0)
        val size = parcel.dataSize()
        // Rewinding is required before reading, since writing leaves the position at the end of
        // the data.
        parcel.setDataPosition(0)

        // The typed readParcelable overload is used; the !! fails the test if nothing comes back.
        val read = parcel.readParcelable(javaClass.classLoader, PlaybackPlayerData::class.java)!!

        // Equal positions mean reading stopped where writing did; a missing or extra read would
        // leave them apart.
        assertEquals(size, parcel.dataPosition())
        // Recycled only once its position has been read, since the parcel goes back to the pool.
        parcel.recycle()
        assertEquals(listOf("img", "Sub", "Desc", "Drama"), listOf(read.urlItemImg, read.subTitle, read.description, read.genre))
        assertEquals(90, read.durationSeconds)
        assertEquals(2001, read.year)
        assertEquals(listOf(Casting(name = "Ann", role = "Lead"), Casting(name = "Bob")), read.casting)
        // A field written as null must come back as null.
        assertNull(read.parentalRating)
        assertEquals(ring, read.progressRingData)
        assertEquals(listOf(StrResource(7, "x")), read.flags)
    }

    @Test
    fun aVodAndAReplayWithTheirListsComeBackWholeFromTheParcel() {
        val casting = listOf(Casting(name = "Ann", role = "Lead"))
        val flags = listOf(StrResource(7, "x"))
        val vod = SvodPlaybackPlayerData(
            "o1", "v1", "c1", null, "p1", "Prov", "Title", null, "Sub", "Desc", 90, "Drama", 2001,
            casting, 12, null, flags, PlaybackPlayerType.VOD,
        )
        val replay = ReplayPlaybackPlayerData(
            "r1", "c1", null, "ch1", null, "Title", null, "Sub", "Desc", null, null, null, casting, null, null, flags,
        )
        // Both subclasses take the same round trip, and a fresh parcel is used for each.
        for (data in listOf(vod, replay)) {
            val parcel = Parcel.obtain()
            parcel.writeParcelable(data, 0)
            val size = parcel.dataSize()
            parcel.setDataPosition(0)

            // data.javaClass is the runtime class, so each value is read back as its own subclass.
            val read = parcel.readParcelable(javaClass.classLoader, data.javaClass)

            assertEquals(size, parcel.dataPosition())
            parcel.recycle()
            // Whole-object equality covers every compared field, including the casting and flags
            // lists.
            assertEquals(data, read)
        }
    }
}
