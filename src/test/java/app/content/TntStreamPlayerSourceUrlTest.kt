/*
 * Checks that a TntStreamPlayerSourceUrl survives a Parcel write and read unchanged, with and
 * without a quality level.
 */
package app.content

import android.app.Application
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stream.StreamQualityLevel

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TntStreamPlayerSourceUrlTest {

    /**
     * The data position is rewound to 0 before reading back, and the parcel is recycled after the
     * copy exists.
     */
    private fun roundTrip(source: TntStreamPlayerSourceUrl): TntStreamPlayerSourceUrl {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(source, 0)
        parcel.setDataPosition(0)
        return parcel.readParcelable(javaClass.classLoader, TntStreamPlayerSourceUrl::class.java)!!.also { parcel.recycle() }
    }

    @Test
    fun theFallbackFlagAndAPresentOrMissingQualityLevelSurviveTheParcel() {
        val withLevel = TntStreamPlayerSourceUrl("dvb://1", true, StreamQualityLevel.MEDIUM)
        // Null URL, false flag and null level check that each missing value comes back as null.
        val withoutLevel = TntStreamPlayerSourceUrl(null, false, null)

        assertEquals(withLevel, roundTrip(withLevel))
        assertEquals(withoutLevel, roundTrip(withoutLevel))
    }
}
