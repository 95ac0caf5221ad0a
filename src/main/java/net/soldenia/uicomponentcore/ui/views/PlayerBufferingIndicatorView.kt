/*
 * Shows a buffering indicator by passing the View's own visibility to Compose's FadeVisibility.
 * setVisibility also updates a Compose state, so any visibility change from the View side
 * recomposes the indicator. The view and its children never take focus, and its composition is
 * disposed when the view tree's lifecycle is destroyed.
 */
package net.soldenia.uicomponentcore.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.badge.FadeVisibility
import androidx.compose.ui.platform.ViewCompositionStrategy

class PlayerBufferingIndicatorView(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {

    private val showState = mutableStateOf(false)

    init {
        isFocusable = false
        isFocusableInTouchMode = false
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    @Composable
    override fun Content() {
        FadeVisibility(
            showState.value,
        )
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        showState.value = visibility == View.VISIBLE
    }
}
