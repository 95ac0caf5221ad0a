/*
 * Checks that a MoreInformation written to a Parcel and read back equals the original, both when
 * every field is filled and when only the title is set.
 */
package app.content

import android.app.Application
import android.os.Parcel
import app.ui.model.StrResource
import net.soldenia.core.repository.model.Casting
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoreInformationTest {

    /**
     * The position has to be rewound to 0 between write and read, or the read starts past the
     * data; the parcel is recycled once the copy is read.
     */
    private fun roundTrip(info: MoreInformation): MoreInformation {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(info, 0)
        parcel.setDataPosition(0)
        return parcel.readParcelable(javaClass.classLoader, MoreInformation::class.java)!!.also { parcel.recycle() }
    }

    @Test
    fun theMetadataListInOrderAndAPresentOrMissingTypeSurviveTheParcel() {
        // The metadata list mixes a StrResource and a Casting, so both element types must come
        // back in their order.
        val full = MoreInformation(
            "Title", "Sub", "Desc", listOf(StrResource(3, "a"), Casting(name = "Ann")),
            "bg.png", "icon.png", "#112233", "Channel", null, MoreInformationType.MULTIPLE,
        )
        // Nulls and an empty list have to survive as nulls and an empty list, not as defaults.
        val bare = MoreInformation("Title", null, null, emptyList(), null, null, null, null, null, null)

        assertEquals(full, roundTrip(full))
        assertEquals(bare, roundTrip(bare))
    }
}
