package app.ui.model

import android.app.Application
import net.soldenia.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's strings take the arguments that the code passes, in the types it passes them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain Application: no app graph needed
class UiTextResourcesTest {
    private val context get() = RuntimeEnvironment.getApplication()

    // Prices reach these strings as Floats (hundredths / 100f): a %.2f placeholder throws for a Long or a String.
    @Test
    fun priceStringsFormatFloatArguments() {
        assertEquals(
            "12.99 € per month, committed until 01/02/2026",
            UiText.StrResource(R.string.subscription_package_duration_commitment_date, listOf(1299L / 100.0f, "01/02/2026"))
                .resolveString(context),
        )
        assertEquals(
            "Recording space: 10 h, next 20 h at 1.50 € per hour, 5 h free",
            UiText.StrResource(R.string.record_copy_simple_text, listOf(10, 20, 150.toFloat() / 100, 5)).resolveString(context),
        )
    }

    // A nested UiText argument is resolved first; a plural takes the count once for the form and once as %1$s.
    @Test
    fun nestedAndPluralArguments() {
        assertEquals(
            "Rent for 3.00 €",
            UiText.StrResource(R.string.tvod_price, listOf(UiText.StrResource(R.string.price, listOf(300 / 100f))))
                .resolveString(context),
        )
        assertEquals("1 attempt left", UiText.Quantity(R.plurals.code_remaining_attempts, 1, listOf(1)).resolveString(context))
        assertEquals("3 attempts left", UiText.Quantity(R.plurals.code_remaining_attempts, 3, listOf(3)).resolveString(context))
    }
}
