package net.soldenia.uicomponenttv.ui.interoperability

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.badge2.SnackbarMessage
import icons.DefaultIcons
import compose.views.TextComposeView

/**
 * A button that is initially drawn unfilled, and filled when [fill] is set to true. The fill is
 * animated when [fill] changes state
 */
class ComposeAnimatedFillButtonView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet
) : TextComposeView(context, attrs) {
    // Invokes whichever listener is currently set, so it can be replaced at any time
    private val onDisplayTimeout: () -> Unit = { onDisplayTimeoutListener() }

    var animationDurationMs by mutableLongStateOf(0L)

    var fill by mutableStateOf(false)

    // Mirrors View visibility as Compose state so that renderText recomposes when it changes.
    private var isVisible by mutableStateOf(visibility == View.VISIBLE)

    var onDisplayTimeoutListener: () -> Unit = {}

    // Plain properties, not Compose state, so changing the icons alone triggers no recomposition.
    var filledIcon: @Composable (Color) -> Unit = DefaultIcons.filled
    var unfilledIcon: @Composable (Color) -> Unit = DefaultIcons.unfilled

    @Composable
    override fun renderText(
        modifier: Modifier,
        text: CharSequence,
        loading: Boolean,
        onClick: () -> Unit
    ) {
        if (isVisible) {
            SnackbarMessage(
                onClick,
                onDisplayTimeout,
                text,
                animationDurationMs,
                fill,
                modifier,
                filledIcon = filledIcon,
                unfilledIcon = unfilledIcon
            )
        }
    }

    override fun setVisibility(visibility: Int) {
        // Updated before delegating so the Compose state matches the view. When the view is not
        // visible, SnackbarMessage leaves composition and loses its remembered state, so it starts
        // over when shown again.
        isVisible = visibility == View.VISIBLE
        super.setVisibility(visibility)
    }
}
