/*
 * Drives the inactivity setting at two levels. First the view model alone, whose choice is written
 * to `SharedPrefService` and read back by a second instance. Then the real settings activity,
 * where the Compose semantics tree is searched for the focused node to check that the stored
 * choice has the focus.
 */
package settings

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.platform.app.InstrumentationRegistry
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import app.ui.model.UiText
import java.security.Security
import login.InactivityDuration
import net.soldenia.androidtv.DeviceKeyStore
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.settings.television.InactivitySettingsActivity
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlinx.coroutines.runBlocking
import server.HiltGraphApplication
import server.signInOnStandIn

/**
 * The inactivity screen offers "never" and the hours, the stored one selected; a choice is stored, closes, and reads back;
 * the dialog opened again focuses the stored choice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class InactivitySettingsViewModelTest {
    /**
     * Both halves share the same preferences, so the dialog sees the value chosen in the first
     * half.
     */
    @Test
    fun aChosenDurationIsStoredAndSelectedNextTime() {
        // A provider is added under the name `AndroidKeyStore` only when none of that name is
        // installed, before the preferences are initialised.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        SharedPrefService.init(ApplicationProvider.getApplicationContext<Application>())
        // `loadSettings()` fills `uiState` from the stored preferences, so `options` is only read
        // after it runs.
        val screen = InactivitySettingsViewModel(SharedPrefService).apply { loadSettings() }
        val options = screen.uiState.value.options!!
        // Exactly two options in this order. The cast throws if a title is not a string resource.
        assertEquals(listOf(R.string.inactivity_option_never, R.string.inactivity_option_hours), options.map { (it.title as UiText.StrResource).resId })
        // With no choice made yet, the loaded selection is three hours.
        assertEquals(InactivityDuration.INACTIVITY_3H, screen.uiState.value.selectedOption)

        // Picks the first option, "never".
        options.first().onSelect()

        assertTrue(screen.uiState.value.closeRequested)
        // A fresh view model holds none of the first one's state, so `INACTIVITY_DISABLE` here
        // must have come from the preferences.
        val again = InactivitySettingsViewModel(SharedPrefService).apply { loadSettings() }
        assertEquals(InactivityDuration.INACTIVITY_DISABLE, again.uiState.value.selectedOption)

        runBlocking { signInOnStandIn() } // as the app is when its settings open (the screens report to Analytics)
        // a box's window, driven by the remote, is not in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // The window needs focus before a key-driven focus can land in the Compose content.
        val dialog = Robolectric.buildActivity(InactivitySettingsActivity::class.java).setup().windowFocusChanged(true).get()
        // One second of main-thread clock lets the dialog compose and settle its initial focus.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The unmerged tree keeps each node's own Focused and Text properties rather than folding
        // them into a parent. The `!!` fails if the view hierarchy holds no Compose root.
        val root = dialog.window.decorView.composeRoot()!!.semanticsOwner.unmergedRootSemanticsNode
        // The focused node and its descendants must show only the "never" label. If nothing is
        // focused the result is null, which does not equal the list.
        assertEquals(listOf(dialog.getString(R.string.inactivity_option_never)), root.focused()?.let(::texts))
    }

    /**
     * Depth-first search down the views: it returns the first view that is a Compose root, or null
     * if there is none.
     */
    private fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).composeRoot() } }

    /**
     * Returns this node if it is marked Focused, else the first focused node found depth-first
     * among its children, else null.
     */
    private fun SemanticsNode.focused(): SemanticsNode? =
        takeIf { config.getOrNull(SemanticsProperties.Focused) == true } ?: children.firstNotNullOfOrNull { it.focused() }

    /**
     * Collects a node's own texts first, then those of its children in order. For example, a
     * button whose label sits in a child yields just that label.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
