/*
 * Hosts a vertical column of ActionButton composables, built from ButtonSpecs, inside a classic
 * Android view. Callers pass specs through setButtonsSpecs and change the first button with
 * updateFirstButtonState, and Content recomposes from these observable states. A styled flag picks
 * one of two layouts: a LazyColumn sized to the widest label once MeasureButtonTexts reports it,
 * or a scrolling Column of intrinsic width. Both layouts record the focused index in
 * lastFocusedIndex, which requestFocus, clearFocus and focusButton use to restore, reset or move
 * focus. Both also scroll the focused button into view.
 */
package net.soldenia.uicomponenttv.ui.interoperability

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.content.withStyledAttributes
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.badge.ButtonSpecs
import app.badge.ButtonState
import app.badge2.ActionButton
import androidx.compose.foundation.lazy.LazyColumn
import app.badge2.ButtonSizeSpec
import app.badge2.FixedMediumSize
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import net.soldenia.uicomponenttv.R
import androidx.compose.ui.platform.AbstractComposeView

class ComposeButtonColumnView(context: Context, attrs: AttributeSet?) :
    AbstractComposeView(context, attrs, DEFAULT_ATTR) {
    /**
     * Gap between buttons in both layouts; the Column branch also converts it to pixels to compute
     * scroll offsets.
     */
    private val spacing = 8.dp
    /**
     * Observable, so replacing the list recomposes Content and rebuilds the FocusRequester pairs;
     * writes come only from setButtonsSpecs or init.
     */
    var buttons: List<ButtonSpecs> by mutableStateOf(emptyList())
        private set

    /**
     * Index of the button that last gained focus, or -1 when none; an out-of-range value makes
     * focusButton fall back to the first button.
     */
    private var lastFocusedIndex by mutableIntStateOf(-1)

    /**
     * Built from the styled attributes in init; the LazyColumn applies it as contentPadding, the
     * Column applies it inside its scroll area.
     */
    private var padding: PaddingValues = PaddingValues()
    var onActionResultListener: ((Any?) -> Unit)? = null
    /**
     * Called with the button index and its new FocusState on every focus change, gained or lost,
     * in both layouts.
     */
    var onButtonFocusChangeListener: ((Int, FocusState) -> Unit)? = null

    // Each button paired with the FocusRequester used to move the focus onto it
    private val focusableButtonSpecs: State<List<Pair<ButtonSpecs, FocusRequester>>> by lazy {
        // Derived from buttons, so a new button list gets fresh FocusRequesters and the old pairs
        // are no longer referenced here.
        derivedStateOf { buttons.map { it to FocusRequester() } }
    }
    /**
     * Per-button enabled and loading flags matched to buttons by index; a button with no entry is
     * drawn enabled and not loading.
     */
    private var buttonsStates by mutableStateOf<List<ButtonState>>(emptyList())
    /**
     * Set by whichever layout Content composes, LazyListState or ScrollState, so clearFocus can
     * scroll that state back to the top.
     */
    internal var scrollableState: ScrollableState? = null
    /**
     * Becomes true once the first LazyColumn item has been composed; before that, focusButton in
     * delayed mode only records a pending request.
     */
    private var isReadyToFocus by mutableStateOf(false)
    /**
     * Set by focusButton when it is called too early; the first item's LaunchedEffect clears it
     * and replays the request.
     */
    private var focusRequestPending by mutableStateOf(false)

    fun setButtonsSpecs(buttons: List<ButtonSpecs>) {
        this.buttons = buttons
        // Resets every button to enabled and not loading, one entry per spec, so the indexes stay
        // aligned with buttons.
        buttonsStates = List(buttons.size) { ButtonState(true, false) }
    }

    /**
     * Replaces only the buttons; buttonsStates is left as it was.
     */
    fun setButtonsSpecs(vararg buttons: ButtonSpecs) {
        this.buttons = buttons.toList()
    }

    /**
     * A null argument keeps the current value, and isLoadable feeds the enabled flag. With no
     * states yet, the map runs over an empty list and nothing changes.
     */
    fun updateFirstButtonState(isLoadable: Boolean? = null, isLoading: Boolean? = null) {
        buttonsStates = buttonsStates.mapIndexed { index, state ->
            if (index == 0) {
                ButtonState(
                    isLoadable ?: state.enabled,
                    isLoading ?: state.isLoading,
                )
            } else {
                state
            }
        }
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val buttonSpecs = remember(buttons) { focusableButtonSpecs }
        val coroutineScope = rememberCoroutineScope()
        // The measured LazyColumn is used only when the delay flag is set outside the layout
        // editor; the editor always gets the plain Column.
        if (delayFocusRequest && !isInEditMode) {
            val (maxWidth, setMaxWidth) = remember { mutableStateOf<Dp?>(null) }
            // The list stays out of composition until a width is reported, so with no buttons
            // nothing is shown in this mode.
            MeasureButtonTexts(buttons, onWidthMeasured = { setMaxWidth(it) })
            if (maxWidth != null) {
                val lazyListState = rememberLazyListState()
                scrollableState = lazyListState
                // Focus landing on the list itself is forwarded to the last focused button, or to
                // the first when lastFocusedIndex is -1.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged { if (it.isFocused) focusButton(lastFocusedIndex) }
                        .focusGroup(),
                    state = lazyListState,
                    contentPadding = padding,
                    verticalArrangement = Arrangement.spacedBy(spacing),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    itemsIndexed(buttonSpecs.value) { index, (button, focusRequester) ->
                        ActionButton(
                            onClick = { button.action() },
                            text = button.title.resolveCharSequence(context),
                            modifier = Modifier
                                .width(maxWidth)
                                .focusRequester(focusRequester)
                                .onFocusChanged { focusState ->
                                    if (focusState.isFocused) {
                                        // Each item captures its own index, so gaining focus
                                        // scrolls that item to the start of the list.
                                        coroutineScope.launch { lazyListState.animateScrollToItem(index) }
                                        lastFocusedIndex = index
                                    }
                                    onButtonFocusChangeListener?.invoke(index, focusState)
                                },
                            size = button.type,
                            enabled = isEnabled && (buttonsStates.getOrNull(index)?.enabled ?: true),
                            isLoading = buttonsStates.getOrNull(index)?.isLoading == true,
                        )
                        if (index == 0) {
                            // Focus requests made before the list was laid out are replayed here
                            LaunchedEffect(Unit) {
                                // LaunchedEffect(Unit) runs once per composition of the first
                                // item, and nothing in this view ever sets readiness back to
                                // false.
                                isReadyToFocus = true
                                if (focusRequestPending) {
                                    focusRequestPending = false
                                    focusButton(lastFocusedIndex)
                                }
                            }
                        }
                    }
                }
            }
        } else {
            val scrollState = rememberScrollState()
            scrollableState = scrollState
            // Spacing rounded to whole pixels; for example, 8dp at density 2.0 gives 16.
            val spacingPx = with(LocalDensity.current) { spacing.toPx() }.roundToInt()
            // With IntrinsicSize.Min, the column takes the largest minimum intrinsic width among
            // its buttons, and fillMaxWidth stretches each button to that width without a
            // measuring pass.
            Column(
                modifier = Modifier
                    .width(IntrinsicSize.Min)
                    .verticalScroll(scrollState)
                    .padding(padding)
                    .focusGroup(),
                verticalArrangement = Arrangement.spacedBy(spacing),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                buttonSpecs.value.forEachIndexed { index, (button, focusRequester) ->
                    var buttonSize = IntSize(0, 0)
                    ActionButton(
                        onClick = { button.action() },
                        text = button.title.resolveCharSequence(context),
                        modifier = Modifier
                            .fillMaxWidth()
                            .onSizeChanged { buttonSize = it }
                            .focusRequester(focusRequester)
                            .onFocusChanged { focusState ->
                                if (focusState.isFocused) {
                                    coroutineScope.launch {
                                        // The offset uses the focused button's own height for
                                        // every row above it: with 48px buttons and 16px spacing,
                                        // index 3 scrolls to 3 * 64 = 192px.
                                        scrollState.animateScrollTo(index * (buttonSize.height + spacingPx))
                                    }
                                    lastFocusedIndex = index
                                }
                                Log.d("ComposeButtonColumnView", "onButtonFocusChange: button#$index $focusState")
                                onButtonFocusChangeListener?.invoke(index, focusState)
                            },
                        size = button.type,
                        enabled = isEnabled && (buttonsStates.getOrNull(index)?.enabled ?: true),
                        isLoading = buttonsStates.getOrNull(index)?.isLoading == true,
                    )
                }
            }
        }
    }

    // Lays out invisible buttons holding the longest labels to find the width all buttons share
    @Composable
    fun MeasureButtonTexts(buttons: List<ButtonSpecs>, onWidthMeasured: (Dp) -> Unit) {
        // Keeps only the labels with the greatest character count, ties included; for "OK",
        // "Cancel" and "Delete", both six-letter labels are kept. With no buttons, the list is
        // empty and nothing is measured.
        val texts = remember(buttons) {
            val labels = buttons.map { it.title.resolveString(context) }
            val maxLength = labels.maxByOrNull { it.length }?.length ?: 0
            derivedStateOf { labels.filter { it.length == maxLength } }
        }
        var measuredWidth by remember { mutableStateOf<Dp?>(null) }
        if (texts.value.isNotEmpty()) {
            val density = LocalDensity.current
            texts.value.forEachIndexed { index, text ->
                ActionButton(
                    onClick = {},
                    text = text,
                    modifier = Modifier
                        .wrapContentWidth()
                        .onSizeChanged { size ->
                            val width = with(density) { size.width.toDp() }
                            // Running maximum across the measured labels: widths of 120dp then
                            // 130dp leave 130dp.
                            val maxWidth = measuredWidth?.let { maxOf(it, width) } ?: width
                            measuredWidth = maxWidth
                            // The width is reported when the last label is sized, carrying the
                            // maximum gathered up to that call.
                            if (index == texts.value.lastIndex) onWidthMeasured(maxWidth)
                        }
                        .alpha(0f),
                    enabled = false,
                )
            }
        }
    }

    override fun clearFocus() {
        // Every requester is freed in turn, and an IllegalStateException from one is swallowed so
        // the loop still reaches the rest.
        focusableButtonSpecs.value.forEach { (_, focusRequester) ->
            try {
                focusRequester.freeFocus()
            } catch (e: IllegalStateException) {
                // Compose might throw an IllegalStateException when trying to free the focus of a FocusRequester
            }
        }
        // With -1, the next focusButton call from requestFocus falls back to the first button.
        lastFocusedIndex = -1
        // Scrolling suspends, so it runs in the view tree's lifecycle scope; without a lifecycle
        // owner, or for any other scrollable type, the position is left as is.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            when (val state = scrollableState) {
                is ScrollState -> state.scrollTo(0)
                is LazyListState -> state.scrollToItem(0)
            }
        }
        super.clearFocus()
    }

    fun focusButton(index: Int) {
        lastFocusedIndex = index
        // The index is recorded even when out of range: with three buttons, 5 or -1 focuses button
        // 0 while lastFocusedIndex keeps 5 or -1. With no buttons, nothing is requested.
        val focusRequester = try {
            focusableButtonSpecs.value[lastFocusedIndex].second
        } catch (e: IndexOutOfBoundsException) {
            val specs = focusableButtonSpecs.value
            if (specs.isNotEmpty()) {
                specs[0].second
            } else {
                null
            }
        }
        // In delayed mode, a request made before the first item is composed is parked in
        // focusRequestPending and replayed by Content. An IllegalStateException from requestFocus
        // is only logged.
        if (focusRequester != null) {
            try {
                if (!delayFocusRequest) focusRequester.requestFocus()
                else if (!isReadyToFocus) {
                    Log.v("ComposeButtonColumnView", "Delayed focus request")
                    focusRequestPending = true
                } else {
                    focusRequester.requestFocus()
                }
            } catch (e: IllegalStateException) {
                Log.e("ComposeButtonColumnView", "Not ready to be focused", e)
            }
        }
    }

    fun focusNextIfLoading(index: Int) {
        // Moves focus past a loading button to the next one; it does nothing for the last button
        // or for an index with no state entry.
        if (buttonsStates.getOrNull(index)?.isLoading == true && index + 1 < focusableButtonSpecs.value.size) {
            focusButton(index + 1)
        }
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        val res = super.requestFocus(direction, previouslyFocusedRect)
        Log.v(
            "ComposeButtonColumnView",
            "requestFocus: $res, ${
                when (direction) {
                    View.FOCUS_FORWARD -> "FOCUS_FORWARD"
                    View.FOCUS_BACKWARD -> "FOCUS_BACKWARD"
                    View.FOCUS_DOWN -> "FOCUS_DOWN"
                    View.FOCUS_UP -> "FOCUS_UP"
                    View.FOCUS_LEFT -> "FOCUS_LEFT"
                    View.FOCUS_RIGHT -> "FOCUS_RIGHT"
                    else -> "UNKNOWN_DIRECTION"
                }
            }, $previouslyFocusedRect"
        )
        // Compose focus goes to the last focused button whatever the View system answered, and the
        // View system's result is what gets returned.
        focusButton(lastFocusedIndex)
        return res
    }

    /**
     * Read from styled attribute 4 in init, default false; it selects the LazyColumn layout and
     * the deferred focus handling in focusButton.
     */
    private val delayFocusRequest: Boolean

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // The view is focusable itself but, with FOCUS_AFTER_DESCENDANTS, takes focus only when no
        // descendant does.
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        // In the layout editor, the view shows ten placeholder buttons, or the comma-separated
        // labels from styled attribute 3, trimmed and with empty entries dropped.
        if (isInEditMode) {
            var labels: List<String> = ArrayList<String>(10).apply {
                repeat(10) {
                    add("Action number #$it")
                }
            }
            context.withStyledAttributes(
                attrs,
                R.styleable.ComposeButtonColumnView
            ) {
                getString(3)?.let { value ->
                    labels = value.split(",")
                        .map { it.trim() }
                        .filter { it.isNotEmpty() }
                }
            }
            buttons = labels.map { text ->
                ButtonSpecs(text, FixedMediumSize.instance) {}
            }
        }

        context.withStyledAttributes(
            attrs,
            R.styleable.ComposeButtonColumnView
        ) {
            // Attribute 0 sets all four sides, then attributes 1 and 2 override bottom and top
            // only. For example, 16 for attribute 0 and 4 for attribute 2 give 16 on start, end
            // and bottom and 4 on top.
            padding = getDimensionDp(0, 0f).let {
                PaddingValues(Dp(it))
            }
            // Anything other than LTR or RTL is treated as LTR when resolving the start and end
            // padding.
            val direction = when (this@ComposeButtonColumnView.layoutDirection) {
                View.LAYOUT_DIRECTION_LTR -> LayoutDirection.Ltr
                View.LAYOUT_DIRECTION_RTL -> LayoutDirection.Rtl
                else -> LayoutDirection.Ltr
            }
            // The default is the current bottom, so the padding is rebuilt only when the attribute
            // gives a different value; the top check below works the same way.
            getDimensionDp(1, padding.calculateBottomPadding().value).let {
                if (Dp(it) != padding.calculateBottomPadding()) {
                    padding = PaddingValues(
                        start = padding.calculateStartPadding(direction),
                        top = padding.calculateTopPadding(),
                        end = padding.calculateEndPadding(direction),
                        bottom = Dp(it)
                    )
                }
            }
            getDimensionDp(2, padding.calculateTopPadding().value).let {
                if (Dp(it) != padding.calculateTopPadding()) {
                    padding = PaddingValues(
                        start = padding.calculateStartPadding(direction),
                        top = Dp(it),
                        end = padding.calculateEndPadding(direction),
                        bottom = padding.calculateBottomPadding()
                    )
                }
            }
        }
        // Read through a separate TypedArray that is recycled right after the flag is taken.
        val delayArray = context.obtainStyledAttributes(attrs, R.styleable.ComposeButtonColumnView, 0, 0)
        delayFocusRequest = delayArray.getBoolean(4, false)
        delayArray.recycle()
    }

    private companion object {
        const val DEFAULT_ATTR = 0
    }
}
