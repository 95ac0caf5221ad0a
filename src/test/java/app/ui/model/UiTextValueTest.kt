package app.ui.model

import android.app.Application
import net.soldenia.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain Application: no app graph needed
class UiTextValueTest {
    private val context get() = RuntimeEnvironment.getApplication()

    // A nested text argument is resolved before formatting; a plural takes the count for the form and as its argument.
    @Test
    fun nestedValuesAndPlurals() {
        assertEquals(
            "Rent for 3.00 €",
            StrResource(R.string.tvod_price, StrResource(R.string.price, 300 / 100f)).asString(context),
        )
        assertEquals("3 attempts left", Quantity(R.plurals.code_remaining_attempts, 3, arrayListOf(3)).asString(context))
        assertEquals("plain", Str("plain").asString(context))
    }

    // A UiTextValue is a UiText: code that resolves a UiText resolves it, alone or as a nested argument.
    @Test
    fun resolvesAsUiText() {
        val price: UiText = StrResource(R.string.price, 300 / 100f)
        assertEquals("3.00 €", price.resolveString(context))
        assertEquals("Rent for 3.00 €", UiText.StrResource(R.string.tvod_price, listOf(price)).resolveString(context))
    }
}
