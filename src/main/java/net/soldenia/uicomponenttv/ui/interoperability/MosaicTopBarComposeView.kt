/*
 * Shows a TV top bar with a text button and a single-line title, backed by Compose state so that
 * setting the Kotlin properties redraws the content. The init block reads btnText, title and
 * btnIcon from the layout attributes, falling back to empty text and the left chevron. A back key
 * down is passed to onBackPressed instead of normal dispatch. The button's measured width is fed
 * back to narrow the title.
 */
package net.soldenia.uicomponenttv.ui.interoperability

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.badge2.TextButton
import compose.views.FocusableComposeView
import net.soldenia.uicomponenttv.R

class MosaicTopBarComposeView(context: Context, attrs: AttributeSet) : FocusableComposeView(context, attrs) {

    /**
     * Held as Compose state so that writing a property recomposes TopBar.
     */
    private val btnTextState: MutableState<CharSequence> = mutableStateOf("")
    private val btnIconState: MutableIntState = mutableIntStateOf(R.drawable.ic_chevron_left)
    private val titleState: MutableState<CharSequence> = mutableStateOf("")
    var onBtnClicked: () -> Unit = {}
    var onBackPressed: () -> Unit = {}

    var btnText: CharSequence
        get() = btnTextState.value
        set(value) {
            btnTextState.value = value
        }

    var btnIcon: Int
        get() = btnIconState.intValue
        set(value) {
            btnIconState.intValue = value
        }

    var title: CharSequence
        get() = titleState.value
        set(value) {
            titleState.value = value
        }

    init {
        val styledAttrs =
            context.obtainStyledAttributes(attrs, R.styleable.MosaicTopBarComposeView, 0, 0)
        btnText =
            styledAttrs.getString(R.styleable.MosaicTopBarComposeView_btnText)
                ?: ""
        title = styledAttrs.getString(R.styleable.MosaicTopBarComposeView_title)
            ?: ""
        btnIcon =
            styledAttrs.getResourceId(R.styleable.MosaicTopBarComposeView_btnIcon, R.drawable.ic_chevron_left)

        // The TypedArray must be recycled once read, and its values are already copied into state.
        styledAttrs.recycle()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only BACK with ACTION_DOWN is consumed here, while BACK ACTION_UP goes to super.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            onBackPressed()
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    @Composable
    override fun renderBody(focusRequester: FocusRequester) {
        TopBar(focusRequester)
    }

    @Composable
    fun TopBar(focusRequester: FocusRequester) {
        val width = (LocalConfiguration.current.screenWidthDp).toFloat()
        // Remembered so that the width from onSizeChanged survives recomposition, and it is 0
        // before the first layout.
        val buttonWidth = remember { mutableIntStateOf(0) }
        // Converts the button width from px to dp and adds an 8 dp gap, so 240 px at density 2
        // gives 128.
        val buttonEndOffset = with(LocalDensity.current) { buttonWidth.intValue.toDp() }.value + 8

        Row(
            Modifier.fillMaxWidth().height(76.dp).focusable(),
        ) {
            TextButton(
                onClick = { onBtnClicked() },
                text = btnText.toString(),
                iconResId = btnIcon,
                modifier = Modifier.onSizeChanged { buttonWidth.intValue = it.width },
            )

            Text(
                text = title.toString(),
                modifier = Modifier.width((width - buttonEndOffset).dp),
                maxLines = 1,
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Focus is cleared after the view leaves the window.
        clearFocus()
    }
}
