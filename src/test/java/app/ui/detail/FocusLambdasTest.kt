package app.ui.detail

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class FocusLambdasTest {
    private fun focus(focused: Boolean) = object : FocusState {
        override val isFocused = focused
        override val hasFocus = focused
        override val isCaptured = false
    }

    // Entering the list goes to the selected item's requester; a selection out of range leaves focus to the default search.
    @Test
    fun enterGoesToTheSelectedItem() {
        val requesters = listOf(FocusRequester(), FocusRequester())
        val selected = mutableIntStateOf(1)
        assertSame(requesters[1], FocusSearchLambda(requesters, selected, 1).invoke(null))
        selected.intValue = 2
        assertSame(FocusRequester.Default, FocusSearchLambda(requesters, selected, 1).invoke(null))
    }

    // Gaining focus selects the item and starts auto play once; losing focus or refocusing the selection does nothing.
    @Test
    fun focusSelectsOnceAndAutoPlays() {
        val selected = mutableIntStateOf(0)
        var plays = 0
        val select = FocusSelectLambda(3, true, { plays++ }, selected)
        select(focus(false))
        assertEquals(0, selected.intValue)
        select(focus(true))
        select(focus(true))
        assertEquals(3, selected.intValue)
        assertEquals(1, plays)
    }
}
