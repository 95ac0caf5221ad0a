package net.soldenia.uicomponenttv.ui.interoperability

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.badge2.TextButton
import c0.Z_2
import c0.b_2
import c0.c0_2
import compose.views.FocusableComposeView
import net.soldenia.uicomponenttv.R
import O0.r0_2
import focus.s_2

class MosaicTopBarComposeView(context: Context, attrs: AttributeSet) : FocusableComposeView(context, attrs) {

    private val btnTextState: c0_2<CharSequence> = b_2.t("")
    private val btnIconState: Z_2 = Z_2(R.drawable.ic_chevron_left)
    private val titleState: c0_2<CharSequence> = b_2.t("")
    var onBtnClicked: () -> Unit = {}
    var onBackPressed: () -> Unit = {}

    init {
        // The typed array is recycled once all three attributes are read. A missing text attribute
        // falls back to an empty string, and a missing icon falls back to the chevron.
        val styledAttrs =
            context.obtainStyledAttributes(attrs, R.styleable.MosaicTopBarComposeView, 0, 0)
        btnText =
            styledAttrs.getString(R.styleable.MosaicTopBarComposeView_btnText)
                ?: ""
        title = styledAttrs.getString(R.styleable.MosaicTopBarComposeView_title)
            ?: ""
        btnIcon =
            styledAttrs.getInt(R.styleable.MosaicTopBarComposeView_btnIcon, R.drawable.ic_chevron_left)

        styledAttrs.recycle()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back is consumed only on key-down. Its key-up and every other key go to the default
        // dispatch.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            onBackPressed()
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    var btnText: CharSequence
        get() = btnTextState.value
        set(value) {
            btnTextState.value = value
        }

    var btnIcon: Int
        get() = btnIconState.k()
        set(value) {
            btnIconState.l(value)
        }

    var title: CharSequence
        get() = titleState.value
        set(value) {
            titleState.value = value
        }

    @Composable
    override fun renderBody(focusManager: s_2) {
        TopBar(focusManager)
    }

    @Composable
    fun TopBar(focusManager: s_2) {
        val width = (LocalConfiguration.current.screenWidthDp).toFloat()
        // Holds the button's last reported width from onSizeChanged. It starts at 0 until the
        // first layout.
        val buttonWidth = remember { Z_2(0) }
        // The button's width plus 8 is taken off the screen width to size the title.
        val buttonEndOffset = r0_2.h.current.O(buttonWidth.k()) + 8

        J.b_2.a(
            androidx.compose.foundation.a_2.i(d_2.b(d_2.a, 76f), false, 3),
            null,
        ) {
            TextButton(
                onClick = { onBtnClicked() },
                text = btnText.toString(),
                iconResId = btnIcon,
                modifier = Modifier.onSizeChanged { buttonWidth.l(it.width) },
            )

            // The title is kept to one line within the width left beside the button.
            Text(
                text = title.toString(),
                modifier = Modifier.width((width - buttonEndOffset).dp),
                maxLines = 1,
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearFocus()
    }
}
