/*
 * Tests NavigationButton through a recording handler that logs each query it gets in asked, as the
 * focused view and direction, and answers with whatever FocusResult or KeyResult the test last
 * stored. So a test sets focusResult or keyResult first and then calls the button. The tests cover
 * the selection listener and padding switch, focusSearch choosing between the button itself, the
 * parent's search and the button as a fallback, and requestFocus being refused, faked or taken.
 */
package app.callbacks3

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Runs on Robolectric so that real View and FrameLayout objects can be used, with a plain
 * Application as the app class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationButtonTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Both answers start as TO_SUPER, and tests change them between calls on the same button.
     */
    private var focusResult = FocusResult.TO_SUPER
    private var keyResult = KeyResult.TO_SUPER
    /**
     * Both handler methods append here, so its size counts the queries from either kind of
     * navigation.
     */
    private val asked = ArrayList<Pair<View?, Int>>()

    /**
     * Built from an empty Robolectric attribute set, so only the values set in apply shape the
     * button.
     */
    private val button = NavigationButton(context, Robolectric.buildAttributeSet().build()).apply {
        focusHandler = object : NavigationHandler {
            override fun handleFocusSearch(focused: View, direction: Int): FocusResult {
                asked += focused to direction
                return focusResult
            }

            override fun handleKeyNavigation(focused: View?, direction: Int): KeyResult {
                asked += focused to direction
                return keyResult
            }
        }
        // The selection test reads these back: 24 at start and end while selected, 8 while not.
        selectedPadding = 24
        unselectedPadding = 8
    }

    /** A parent whose focus search finds [next]. */
    private fun parentFinding(next: View?) = object : FrameLayout(context) {
        // Ignores the direction and always returns next, and addView makes this layout the
        // button's parent for focusSearch to consult.
        override fun focusSearch(focused: View?, direction: Int): View? = next
    }.also { it.addView(button) }

    @Test
    fun selectingNotifiesOnlyOnTheChangeToSelectedAndSwitchesThePadding() {
        var notified = 0
        button.onSelectedListener = { notified++ }
        // Top and bottom start at 5, so the later (24, 0, 24, 0) shows that selecting also zeroes
        // the vertical padding.
        button.setPaddingRelative(0, 5, 0, 5)

        button.isSelected = true
        // Setting the same value again does not notify, so the count stays at 1.
        button.isSelected = true
        assertEquals(1, notified)
        assertEquals(listOf(24, 0, 24, 0), listOf(button.paddingStart, button.paddingTop, button.paddingEnd, button.paddingBottom))

        // Deselecting does not call the listener, and it switches start and end to the unselected
        // 8.
        button.isSelected = false
        assertEquals(1, notified)
        assertEquals(8, button.paddingStart)
        assertEquals(8, button.paddingEnd)
    }

    @Test
    fun keyNavigationStaysOnTheButtonOrUsesTheParentsSearchFallingBackToTheButton() {
        val next = View(context)
        // With keyResult TO_SUPER, the button asks the handler once with itself and FOCUS_RIGHT,
        // then returns what the parent's search finds.
        parentFinding(next)
        assertSame(next, button.focusSearch(View.FOCUS_RIGHT))
        assertEquals(listOf<Pair<View?, Int>>(button to View.FOCUS_RIGHT), asked)

        // THIS keeps focus on the button without using the parent's result.
        keyResult = KeyResult.THIS
        assertSame(button, button.focusSearch(View.FOCUS_RIGHT))

        keyResult = KeyResult.TO_SUPER
        (button.parent as FrameLayout).removeView(button)
        // A parent that finds nothing, so TO_SUPER has to fall back to the button itself.
        parentFinding(null)
        assertSame(button, button.focusSearch(View.FOCUS_LEFT))
    }

    @Test
    fun focusRequestsAreRefusedFakedOrTakenAsTheHandlerSays() {
        // Makes the button focusable, including in touch mode, so the TO_SUPER case at the end can
        // take focus.
        button.isFocusableInTouchMode = true

        // FALSE refuses the request: the call returns false and the button is not focused.
        focusResult = FocusResult.FALSE
        assertFalse(button.requestFocus(View.FOCUS_DOWN, null))
        assertFalse(button.isFocused)

        // TRUE reports success, but the button does not become focused.
        focusResult = FocusResult.TRUE
        assertTrue(button.requestFocus(View.FOCUS_DOWN, null))
        assertFalse(button.isFocused)

        // TO_SUPER uses the normal View handling, which returns true and focuses the button.
        focusResult = FocusResult.TO_SUPER
        assertTrue(button.requestFocus(View.FOCUS_DOWN, null))
        assertTrue(button.isFocused)
    }
}
