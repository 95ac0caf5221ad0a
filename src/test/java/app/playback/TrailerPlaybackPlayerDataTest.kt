package app.playback

import android.app.Application
import android.os.Parcel
import app.ui.model.StrResource
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.model.player.v2.TrailerPlayerData
import net.soldenia.core.repository.model.Casting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrailerPlaybackPlayerDataTest {
    private val trailer = TrailerPlaybackPlayerData(
        42, "Trailer", "img", null, "Desc", null, "Drama", 2020, listOf(Casting(name = "Ann", role = "Lead")),
        null, null, arrayListOf(StrResource(3)), PlaybackPlayerType.TRAILER,
    )

    @Test
    fun parcelRoundTripKeepsEveryFieldAndNull() {
        val parcel = Parcel.obtain()
        trailer.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)

        assertEquals(trailer, TrailerPlaybackPlayerData.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun basePlayerDataReadsBackWhatItWrites() {
        val base = PlaybackPlayerData(
            "b1", PlaybackPlayerType.VOD, "T", null, null, null, 60, null, null, null, 16, null, null,
        )
        val parcel = Parcel.obtain()
        base.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = PlaybackPlayerData.CREATOR.createFromParcel(parcel)!!
        parcel.recycle()

        assertEquals("b1", read.id)
        assertEquals(PlaybackPlayerType.VOD, read.playerType)
        assertEquals(60, read.durationSeconds)
        assertNull(read.year)
        assertEquals(16, read.parentalRating)
        assertNull(read.flags)
    }

    @Test
    fun playerDataCarriesTheTrailerIdAsText() {
        val playerData = trailer.toPlayerData() as TrailerPlayerData

        assertEquals("42", playerData.id)
        assertEquals("trailer", playerData.playbackType)
        assertEquals("Trailer", playerData.metadata.title)
    }
}
