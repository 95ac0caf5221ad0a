/*
 * Adds observable text and loading state to a focusable Compose view. It passes them, with a
 * focus-bound modifier and a click callback, to the subclass's renderText. Text comes from XML at
 * construction or from the setters, and both values are Compose state, so any change recomposes.
 */
package compose.views

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import net.soldenia.androidtv.R

/**
 * Template for compose-in-kotlin based components which content gets rendered by compose
 */
abstract class TextComposeView(context: Context, attrs: AttributeSet) :
    FocusableComposeView(context, attrs) {

    private val textState = mutableStateOf<CharSequence>("")
    private val loadingState = mutableStateOf(false)

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.TextComposeView,
            0,
            0
        ).let {
            text = it.getString(0) ?: ""
            it.recycle()
        }
    }
    @set:JvmName("setText")
    var text: CharSequence
        get() = textState.value
        set(value) {
            textState.value = value
        }

    fun setText(resId: Int) {
        // A resource id of 0 clears the text instead of looking up a resource.
        text = if (resId != 0) context.getString(resId) else ""
    }

    fun setLoading(isLoading: Boolean) {
        loadingState.value = isLoading
    }

    fun setText(text: String) {
        this.text = text
    }

    @Composable
    final override fun renderBody(
        focusRequester: FocusRequester,
    ) {
        // The subclass must apply this modifier to a focusable element, or the parent's
        // requestFocus cannot move focus into it. Clicks go to the View's callOnClick, so an
        // ordinary OnClickListener handles them.
        renderText(
            modifier = Modifier
                .focusRequester(focusRequester),
            text = text,
            loading = loadingState.value,
            onClicked = ::callOnClick,
        )
    }

    @Composable
    abstract fun renderText(
        modifier: Modifier,
        text: CharSequence,
        loading: Boolean,
        onClicked: () -> Unit,
    )
}
