/*
 * Makes a Compose-hosting view focusable and forwards Android focus requests into its composition.
 * renderContent remembers a FocusRequester and hands it to the subclass's renderBody, which must
 * attach it. requestFocus then opens descendant focus just long enough to run that requester.
 */
package compose.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester

/**
 * Helper class for rendering focusable content using jetpack compose
 */
abstract class FocusableComposeView(
    context: Context,
    attrs: AttributeSet
) : ComposeView(context, attrs, 2132017536) { // style resource id
    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }
    private lateinit var focusRequester: FocusRequester

    @Composable
    final override fun renderContent() {
        focusRequester = remember { FocusRequester() }
        renderBody(focusRequester)
    }

    @Composable
    abstract fun renderBody(focusRequester: FocusRequester)

    /**
     * Returns false, with descendants blocked again, if anything in the block throws. That
     * includes the case where renderContent has not run yet and the lateinit requester is still
     * unset.
     */
    final override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean = try {
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        focusRequester.requestFocus()
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        true
    } catch (e: Exception) {
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        false
    }
}
