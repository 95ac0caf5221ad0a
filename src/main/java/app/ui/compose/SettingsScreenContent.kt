/*
 * Composes one of six settings-screen blocks from a single Function3 object. Each constructor
 * fixes kind and fills the four shared slots (state, primary, onChange and secondary) with values
 * for that block. invoke takes the Composer from p2 and the change flags from p3, and casts the
 * slots back to the types their constructor stored. It then either emits the block or calls
 * skipToGroupEnd when the flags allow skipping. Every block emits layout nodes in the same order:
 * startReusableNode, createNode or useNode, apply measure policy, composition locals, compound key
 * hash and modifier, then endNode; optional parts sit in startReplaceGroup/endReplaceGroup pairs
 * with distinct keys.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose

import J.M_2
import J.P_2
import J.i_2
import androidx.compose.foundation.layout.HorizontalAlignElement
import app.program.ItemList
import app.ui.model.Error
import app.ui.model.Idle
import app.ui.model.SegmentedCollection
import app.ui.model.Str
import app.ui.model.UiResultState.Success
import app.ui.model.UiResultState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import callbacks.StateCallback
import colors.AppColors
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.h2_2
import app.badge2.ActionButton
import app.badge.StateColors
import components.SwitchRow
import components.TextLines
import content.EmptyContent
import content.ErrorContent
import content.ItemListContent
import effects.GradientDrawer
import listeners.SegmentSelectionListener
import message.BlurMessage
import composed.m_2
import settings.newsletter.NewslettersUiState
import style.SegmentStyle
import focus.s_2
import app.ui.components.AppText
import app.theme.LocalAppTypography
import widgets.ItemGrid
import widgets.SegmentedRow

/**
 * Content blocks of the settings screens; [kind] selects the block that [invoke] composes.
 */
@Suppress("UNCHECKED_CAST")
class SettingsScreenContent : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Chooses the branch of invoke: 0 is the item-list result, 1 the age selection, 2 the item
     * grid, 3 the message with the segment bar, 4 the surface row content, and 5 or any other
     * value outside 0 to 4 the newsletter switches. Only the generic constructor can produce kinds
     * 0 and 2.
     */
    @JvmField
    val kind: Int

    /**
     * Main input of the block, whose runtime type depends on kind: a nullable UiResultState for
     * kind 0, a List for kinds 1 and 2, a SegmentedCollection for kind 3, StateColors for kind 4.
     * invoke casts it without checks, so a value of the wrong type throws ClassCastException while
     * composing.
     */
    @JvmField
    val state: Any?

    @JvmField
    val primary: Any?

    @JvmField
    val onChange: Function<*>

    /**
     * For kind 0, this must hold a MutableState<Boolean>, and for kind 2 a MutableState that is handed to
     * StateCallback.
     */
    @JvmField
    val secondary: Any?

    constructor(
        state: Any?,
        primary: Any?,
        onChange: Function1<*, *>,
        secondary: MutableState<*>,
        kind: Int,
    ) {
        // The generic constructor stores kind exactly as given, so the caller must pair it with
        // slot values of the types that kind's branch casts to. All fields are val, so showing new
        // data means composing a new instance.
        this.kind = kind
        this.state = state
        this.primary = primary
        this.onChange = onChange
        this.secondary = secondary
    }

    /**
     * Kind 1: state lists the age options, primary is the age currently selected, and onChange
     * receives a new selection. secondary, when not null, is the confirm action; a null one leaves
     * the button out.
     */
    constructor(
        state: List<*>,
        onChange: Function1<*, *>,
        primary: String,
        secondary: Function0<*>?,
    ) {
        kind = 1
        this.state = state
        this.onChange = onChange
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 3: primary supplies the message title and lines, and state holds the segments for the
     * bottom bar. A null collection, or one whose isVisible() is false, leaves the bar out.
     * secondary is applied to the selector row's modifier, and onChange goes to the selection
     * listener.
     */
    constructor(
        state: SegmentedCollection?,
        primary: BlurMessage,
        secondary: s_2,
        onChange: Function1<*, *>,
    ) {
        kind = 3
        this.state = state
        this.primary = primary
        this.secondary = secondary
        this.onChange = onChange
    }

    /**
     * Kind 5: primary gives both checked flags and whether the second switch shows. onChange is
     * the first switch's callback and secondary the second's, while state feeds the first switch's
     * modifier.
     */
    constructor(
        state: s_2,
        primary: NewslettersUiState,
        onChange: Function1<*, *>,
        secondary: Function1<*, *>,
    ) {
        kind = 5
        this.state = state
        this.primary = primary
        this.onChange = onChange
        this.secondary = secondary
    }

    /**
     * Kind 4: secondary is read as a Boolean focus flag, which together with primary picks a color
     * set from state. onChange receives the row scope and the resulting content color.
     */
    constructor(
        state: StateColors,
        primary: H.k_2,
        onChange: k0.b_2,
        secondary: State<*>,
        otherState: State<*>,
    ) {
        kind = 4
        this.state = state
        this.primary = primary
        this.onChange = onChange
        this.secondary = secondary
    }

    /**
     * Only the newsletter branch uses p1, and only to test it with composer.changed. p2 must be
     * the Composer and p3 an Int of change flags; every branch casts both without checks.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                // Result of loading the item list: error, empty list, list, or nothing yet
                val composer = p2 as Composer
                val changed = p3 as Int
                // The first argument is false only when bit 4 of changed is set and bit 0 is
                // clear. For example, 16 gives false, and 17 or 0 give true.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val uiState = state as UiResultState<*>?
                    val hasContent = secondary as MutableState<Boolean>
                    // hasContent is set to true for an error and for an empty list. It is left
                    // untouched for a non-empty list or Idle, so this block never resets it to
                    // false.
                    if (uiState is Error) {
                        // Each outcome opens a group under its own key, so moving from, say, an
                        // error to a list replaces the old group's content rather than reusing its
                        // slots for different calls.
                        composer.startReplaceGroup(1879236819)
                        hasContent.value = true
                        ErrorContent(uiState.message, composer, 0)
                        composer.endReplaceGroup()
                    } else if (uiState is Success) {
                        composer.startReplaceGroup(614814956)
                        // data is cast to ItemList without a check, so a Success carrying any
                        // other type throws ClassCastException here.
                        if ((uiState.data as ItemList).items.isEmpty()) {
                            composer.startReplaceGroup(1879426601)
                            hasContent.value = true
                            EmptyContent(0, composer)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(1879528994)
                            val itemList = uiState.data as ItemList
                            // A null selection index is passed on as 0.
                            val selectedIndex = primary as Int?
                            ItemListContent(itemList, selectedIndex ?: 0, onChange as (Any?) -> Unit, composer, 0)
                            composer.endReplaceGroup()
                        }
                        // This pairs with the startReplaceGroup at 144. The inner pair at 146 or 151 is
                        // closed first.
                        composer.endReplaceGroup()
                    } else {
                        if (uiState !is Idle) {
                            composer.startReplaceGroup(614808806)
                            composer.endReplaceGroup()
                            // The pair above is closed before throwing, so each startReplaceGroup still
                            // has its composer.endReplaceGroup(). A null uiState also lands here, because
                            // null is not Idle.
                            throw NoWhenBranchMatchedException()
                        }
                        // Idle emits only an empty group, so nothing is drawn until a result
                        // arrives.
                        composer.startReplaceGroup(614827520)
                        composer.endReplaceGroup()
                    }
                } else {
                    // When the flags allow skipping, the output from the previous composition is
                    // kept unchanged.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                // Profile age selection with an optional confirm button
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val modifier = m_2.b
                    val fillMaxSize = androidx.compose.foundation.layout.d_2.c
                    val centerHorizontally = o0.c_2.n
                    val columnPolicy = J.s_2.a(i_2.e, centerHorizontally, composer, 54)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = o0.a_2.c(composer, fillMaxSize)
                    val factory = N0.g_2.b
                    // A new node is created from factory only while inserting. On recomposition
                    // the existing node is reused, and the apply steps below update its policy,
                    // locals, key hash and modifier.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    c0.b_2.y(N0.g_2.e, composer, columnPolicy)
                    c0.b_2.y(N0.g_2.d, composer, locals)
                    val setKeyHash = N0.g_2.f
                    // The compound key hash is applied on first insertion, and afterwards only
                    // when the remembered value no longer equals keyHash, so an unchanged hash
                    // causes no update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        A1.c_2.o(keyHash, composer, keyHash, setKeyHash)
                    }
                    c0.b_2.y(N0.g_2.c, composer, materialized)
                    val titleModifier = androidx.compose.foundation.layout.c_2.l(modifier, 0f, 15f, 0f, 72.5f, 5)
                    AppText(H6.e_2.C(2131951792, composer), titleModifier, 0L, composer.consume(LocalAppTypography).heading,
                            0L, 0, 0, 0, 0, null, null, composer, 48, 2036)
                    val ageRowModifier = androidx.compose.ui.platform.a_2.a(modifier, "profile age row")
                    val onAgeSelected = onChange as (Any?) -> Unit
                    val selectedAge = primary as String
                    // The age row gets the options, the current selection and onAgeSelected.
                    // Because primary is a val, the selection shown changes only when a new
                    // instance with another primary is composed.
                    h2_2.h(state as List<*>, ageRowModifier, onAgeSelected, selectedAge, composer, 48)
                    val onConfirm = secondary as (() -> Unit)?
                    if (onConfirm == null) {
                        // The two branch keys differ by one, so adding or removing the confirm
                        // button between passes swaps the whole group instead of reusing slots
                        // meant for the button.
                        composer.startReplaceGroup(2036824308)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(2036824309)
                        ActionButton(onConfirm, H6.e_2.C(2131951794, composer),
                                androidx.compose.foundation.layout.c_2.l(modifier, 0f, 46f, 0f, 0f, 13), null, null,
                                false, false, null, null, 0, composer, 384, 1016)
                        composer.endReplaceGroup()
                    }
                    // Closes the column; the title, the age row and the optional button are its
                    // children.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                // Grid of items, four per row, in a focusable box
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val modifier = m_2.b
                    val fillMaxSize = androidx.compose.foundation.layout.d_2.c
                    val boxPolicy = J.n.d(o0.c_2.a, false)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = o0.a_2.c(composer, fillMaxSize)
                    val factory = N0.g_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    c0.b_2.y(N0.g_2.e, composer, boxPolicy)
                    c0.b_2.y(N0.g_2.d, composer, locals)
                    val setKeyHash = N0.g_2.f
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        A1.c_2.o(keyHash, composer, keyHash, setKeyHash)
                    }
                    c0.b_2.y(N0.g_2.c, composer, materialized)
                    // primary must be an s_2 here, otherwise the cast throws ClassCastException
                    // before the grid is emitted.
                    val gridModifier = androidx.compose.ui.focus.a_2.b(
                            androidx.compose.foundation.layout.a_2.a.a(modifier, o0.c_2.e), primary as s_2)
                    var stateCallback = composer.rememberedValue()
                    // The callback is built only when composer.rememberedValue() returns Composer.Empty. Otherwise the
                    // returned object is reused, so a later secondary does not replace the one
                    // captured here.
                    if (stateCallback == Composer.Empty) {
                        stateCallback = StateCallback(secondary as MutableState<*>, 9)
                        composer.updateRememberedValue(stateCallback)
                    }
                    // ItemGrid is given 4 as a fixed column argument. It receives onChange and the
                    // remembered StateCallback as its two callbacks.
                    ItemGrid(state as List<*>, gridModifier, 4, onChange as (Any?) -> Unit,
                            stateCallback as (Any?) -> Unit, composer, 24960)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                // Message over a gradient backdrop, with an optional segment selector bar at the bottom
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val modifier = m_2.b
                    val top = i_2.c
                    val start = o0.c_2.m
                    val columnPolicy = J.s_2.a(top, start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    // Unlike the other blocks, the outer column materializes modifier itself
                    // rather than fillMaxSize.
                    val materialized = o0.a_2.c(composer, modifier)
                    val factory = N0.g_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The factory and the four setters fetched here are reused for every nested
                    // node below, so each node goes through the same apply steps.
                    val setMeasurePolicy = N0.g_2.e
                    c0.b_2.y(setMeasurePolicy, composer, columnPolicy)
                    val setLocals = N0.g_2.d
                    c0.b_2.y(setLocals, composer, locals)
                    val setKeyHash = N0.g_2.f
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        A1.c_2.o(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = N0.g_2.c
                    c0.b_2.y(setModifier, composer, materialized)
                    val transparent = v0.q_2.g
                    val background = AppColors.background
                    // Both coloured gradient stops are derived from AppColors.background: 0.8 for
                    // strongBackground and 0.6 for softBackground, which becomes softColor. The
                    // first stop is transparent.
                    val strongBackground = v0.q_2.b(0.8f, background)
                    val softBackground = v0.q_2.b(0.6f, background)
                    val softColor = v0.q_2(softBackground)
                    val gradientModifier = androidx.compose.ui.draw.a_2.c(modifier,
                            GradientDrawer(transparent, strongBackground, softColor))
                    // The gradient box is the second node, nested inside the outer column, and it
                    // holds the message column.
                    val boxPolicy = J.n.d(o0.c_2.a, false)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxModifier = o0.a_2.c(composer, gradientModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    c0.b_2.y(setMeasurePolicy, composer, boxPolicy)
                    c0.b_2.y(setLocals, composer, boxLocals)
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        A1.c_2.o(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    c0.b_2.y(setModifier, composer, boxModifier)
                    // heightModifier is given 175, and paddedModifier gets horizontalPadding, 48.
                    // The segment bar reuses that 48 both inside its content padding and as a
                    // separate argument.
                    val heightModifier = androidx.compose.foundation.layout.d_2.b(modifier, 175f)
                    val horizontalPadding = 48f
                    val paddedModifier = androidx.compose.foundation.layout.c_2.j(heightModifier, horizontalPadding, 0f, 2)
                    val fillMaxWidth = androidx.compose.foundation.layout.d_2.a
                    val messageModifier = paddedModifier.e(fillMaxWidth)
                    val spacing = 12f
                    // Children of the message column are separated by spacing, 12. The same value
                    // becomes the top and bottom of the bar's content padding.
                    val messagePolicy = J.s_2.a(J.f_2(spacing, false, J.h_2(2, 2)), start, composer, 6)
                    val messageKeyHash = composer.compoundKeyHash
                    val messageLocals = composer.currentCompositionLocalMap
                    val messageMaterialized = o0.a_2.c(composer, messageModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    c0.b_2.y(setMeasurePolicy, composer, messagePolicy)
                    c0.b_2.y(setLocals, composer, messageLocals)
                    if (composer.inserting || composer.rememberedValue() != messageKeyHash) {
                        A1.c_2.o(messageKeyHash, composer, messageKeyHash, setKeyHash)
                    }
                    c0.b_2.y(setModifier, composer, messageMaterialized)
                    val titleModifier = androidx.compose.foundation.layout.d_2.k(modifier, 864f)
                    val message = primary as BlurMessage
                    // primary must be a BlurMessage. Its title is drawn with AppColors.title in
                    // the title style, and its lines go to TextLines below.
                    AppText(message.title, titleModifier, AppColors.title, composer.consume(LocalAppTypography).title, 0L, 0,
                            0, 0, 0, null, null, composer, 48, 2032)
                    TextLines(null, message.lines, null, 0f, 0f, null, composer, 0, 61)
                    // These two close the message column and the gradient box, in that order. The
                    // outer column stays open until the composer.endNode() at 384.
                    composer.endNode()
                    composer.endNode()
                    // A null state is allowed here. Both null and a collection whose isVisible()
                    // is false take the empty-group branch.
                    val segments = state as SegmentedCollection?
                    if (segments != null && segments.isVisible()) {
                        composer.startReplaceGroup(1953513067)
                        // The bar is given 62 and fillMaxWidth. It is filled with background at
                        // the same 0.8 factor as the strong gradient stop.
                        val barModifier = androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.d_2.b(modifier, 62f).e(fillMaxWidth),
                                v0.q_2.b(0.8f, background), v0.m_2.a)
                        val rowPolicy = M_2.a(i_2.a, o0.c_2.j, composer, 0)
                        val rowKeyHash = composer.compoundKeyHash
                        val rowLocals = composer.currentCompositionLocalMap
                        val rowMaterialized = o0.a_2.c(composer, barModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        c0.b_2.y(setMeasurePolicy, composer, rowPolicy)
                        c0.b_2.y(setLocals, composer, rowLocals)
                        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                            A1.c_2.o(rowKeyHash, composer, rowKeyHash, setKeyHash)
                        }
                        c0.b_2.y(setModifier, composer, rowMaterialized)
                        val selectorModifier = androidx.compose.ui.focus.a_2.b(
                                androidx.compose.foundation.layout.d_2.k(modifier, 628f), secondary as s_2)
                        // Items without a label show an empty one
                        val labels = segments.items.map { it.title ?: Str("") }
                        val endPadding = 61f
                        // contentPadding is built from 48, 12, 61 and 12. The 48 and the 61 are
                        // also passed to SegmentedRow on their own.
                        val contentPadding = J.I_2(horizontalPadding, spacing, endPadding, spacing)
                        val segmentStyle = SegmentStyle(2, 0.076f)
                        val segmentsChanged = composer.changedInstance(segments)
                        val onSelect = onChange as (Any?) -> Unit
                        // `or` evaluates both changedInstance and changed on every pass, so neither
                        // call is skipped when the first already reports a change.
                        val invalid = segmentsChanged or composer.changed(onSelect)
                        // composer.rememberedValue() reads the next remembered slot in order, so
                        // the listener finds its stored slot only because the same calls run in
                        // the same order on every pass.
                        var selectionListener = composer.rememberedValue()
                        // The listener is rebuilt when segments or onSelect changed, or when
                        // composer.rememberedValue() returns Composer.Empty. Otherwise the stored one is reused.
                        if (invalid || selectionListener == Composer.Empty) {
                            // Rebuilding the listener when segments or onSelect changed keeps it
                            // from holding an outdated collection or callback.
                            selectionListener = SegmentSelectionListener(24, segments, onSelect)
                            composer.updateRememberedValue(selectionListener)
                        }
                        SegmentedRow(selectorModifier, labels, contentPadding, horizontalPadding, endPadding, segmentStyle,
                                selectionListener as (Any?) -> Unit, composer, 224256)
                        // This closes only the selector row. The startReplaceGroup opened at 342 is
                        // closed at 383.
                        composer.endNode()
                    } else {
                        // The empty branch still opens a group under its own key, so the shared
                        // endReplaceGroup below has a start to close in both cases.
                        composer.startReplaceGroup(1950431977)
                    }
                    // This pairs with the startReplaceGroup at 342 or at 381, so both branches close
                    // exactly one startReplaceGroup.
                    composer.endReplaceGroup()
                    // Closes the outer column, the last node still open in this block.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                // Row content of a surface, drawn in the color for the current focus state
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val modifier = m_2.b
                    val fillMaxSize = androidx.compose.foundation.layout.d_2.c
                    val boxPolicy = J.n.d(o0.c_2.a, false)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = o0.a_2.c(composer, fillMaxSize)
                    val factory = N0.g_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = N0.g_2.e
                    c0.b_2.y(setMeasurePolicy, composer, boxPolicy)
                    val setLocals = N0.g_2.d
                    c0.b_2.y(setLocals, composer, locals)
                    val setKeyHash = N0.g_2.f
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        A1.c_2.o(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = N0.g_2.c
                    c0.b_2.y(setModifier, composer, materialized)
                    // rowModifier is derived from the box-scoped modifier with the fixed argument
                    // 3. The row lays out children with the same policy arguments as the segment
                    // bar's row.
                    val rowModifier = androidx.compose.foundation.layout.d_2.n(
                            androidx.compose.foundation.layout.a_2.a.a(modifier, o0.c_2.e), 3)
                    val rowPolicy = M_2.a(i_2.a, o0.c_2.j, composer, 0)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = o0.a_2.c(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    c0.b_2.y(setMeasurePolicy, composer, rowPolicy)
                    c0.b_2.y(setLocals, composer, rowLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        A1.c_2.o(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    c0.b_2.y(setModifier, composer, rowMaterialized)
                    val rowScope = P_2.a
                    // Reading the State's value during composition ties this block to that State,
                    // so a change of the focus flag recomposes it and picks new colors. The value
                    // must be a Boolean, otherwise the cast throws ClassCastException.
                    val focused = (secondary as State<*>).value as Boolean
                    // colorsFor chooses the color set for the focus flag and primary, and only its
                    // contentColor is used. That value is rewrapped through v0.q_2 before being
                    // handed to onChange.
                    val colorValue = (state as StateColors).colorsFor(focused, primary as H.k_2, composer)
                            .contentColor.value.a
                    val contentColor = v0.q_2(colorValue)
                    (onChange as k0.b_2).invoke(rowScope, contentColor, composer, 6)
                    // The first composer.endNode() closes the row opened at 423, and the one at 444
                    // closes the box opened at 401.
                    composer.endNode()
                    // This startReplaceGroup and endReplaceGroup form an empty pair between closing the
                    // row and closing the box.
                    composer.startReplaceGroup(-673883664)
                    composer.endReplaceGroup()
                    // Closes the outer box after the row and the empty group, so this block's
                    // nodes are balanced.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Newsletter switches; the second one is shown only when available
                val composer = p2 as Composer
                // changed is a var because the p1 test below may add bits to it before the skip
                // test reads it.
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    // This runs only when bits 1 and 2 of changed are both clear. It sets 4 if
                    // composer.changed(p1) returns true and 2 otherwise. For example, changed = 0
                    // becomes 2, and 2 and 0x13 = 2, which is not 18.
                    changed = changed or if (composer.changed(p1)) 4 else 2
                }
                // Skipping needs bits 1 and 4 set and bit 0 clear. For example, 18 or 22 give
                // false, while 20, where p1 changed, gives 20 and 0x13 = 16, so the block runs.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // limitedModifier takes 700. columnModifier adds a horizontal alignment on
                    // centerHorizontally, which the column policy also uses, so both the modifier
                    // and the policy agree on centering.
                    val limitedModifier = B1_2.x(androidx.compose.foundation.layout.d_2.b, 700f)
                    val centerHorizontally = o0.c_2.n
                    val columnModifier = androidx.compose.foundation.layout.c_2.l(
                            limitedModifier.e(HorizontalAlignElement(centerHorizontally)), 0f, 8f, 0f, 0f, 13)
                    val columnPolicy = J.s_2.a(i_2.c, centerHorizontally, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = o0.a_2.c(composer, columnModifier)
                    val factory = N0.g_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    c0.b_2.y(N0.g_2.e, composer, columnPolicy)
                    c0.b_2.y(N0.g_2.d, composer, locals)
                    val setKeyHash = N0.g_2.f
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        A1.c_2.o(keyHash, composer, keyHash, setKeyHash)
                    }
                    c0.b_2.y(N0.g_2.c, composer, materialized)
                    val modifier = m_2.b
                    B1_2.c(F9.a_2.I(2131231090, composer, 6), null, modifier, null, null, 0f, null, composer, 432, 120)
                    val descriptionModifier = androidx.compose.foundation.layout.c_2.l(
                            androidx.compose.foundation.layout.d_2.k(modifier, 455.5f), 0f, 16f, 0f, 0f, 13)
                    val description = H6.e_2.C(2131952668, composer)
                    val typographyLocal = LocalAppTypography
                    val bodyStyle = composer.consume(typographyLocal).body
                    // typographyLocal and descriptionColor are held in locals because the second
                    // description reuses them with the same body style.
                    val descriptionColor = AppColors.description
                    AppText(description, descriptionModifier, descriptionColor, bodyStyle, 0L, 3, 0, 0, 0, null, null,
                            composer, 48, 2000)
                    val spacing = 12f
                    val switchPadding = androidx.compose.foundation.layout.c_2.l(modifier, 0f, spacing, 0f, 0f, 13)
                    val switchWidth = 560.5f
                    // state must be an s_2 for the first switch's modifier. switchWidth, 560.5, is
                    // shared with the second switch so both rows line up.
                    val switchModifier = androidx.compose.ui.focus.a_2.b(
                            androidx.compose.foundation.layout.d_2.k(switchPadding, switchWidth), state as s_2)
                    val newsletters = primary as NewslettersUiState
                    val primaryChecked = newsletters.primaryChecked
                    val primaryLabel = H6.e_2.C(2131952660, composer)
                    // onChange is the first switch's callback and primaryChecked its checked
                    // value. Because primary is a val, the switch shows a new value only when a
                    // new NewslettersUiState arrives with a new instance.
                    SwitchRow(onChange as (Any?) -> Unit, switchModifier, null, null, primaryLabel, false, primaryChecked,
                            null, composer, 0)
                    // When showSecondary is false, the second description and switch are not
                    // composed at all, rather than composed and hidden.
                    if (newsletters.showSecondary) {
                        composer.startReplaceGroup(-2119974563)
                        val secondaryDescriptionModifier =
                                androidx.compose.foundation.layout.c_2.l(modifier, 0f, 36f, 0f, 0f, 13)
                        AppText(H6.e_2.C(2131952669, composer), secondaryDescriptionModifier, descriptionColor,
                                composer.consume(typographyLocal).body, 0L, 3, 0, 0, 0, null, null, composer, 48, 2000)
                        val secondarySwitchModifier = androidx.compose.foundation.layout.d_2.k(
                                androidx.compose.foundation.layout.c_2.l(modifier, 0f, spacing, 0f, 0f, 13), switchWidth)
                        val secondaryLabel = H6.e_2.C(2131952670, composer)
                        val secondaryChecked = newsletters.secondaryChecked
                        // secondary is used only as the second switch's callback and must take
                        // exactly one argument.
                        SwitchRow(secondary as (Any?) -> Unit, secondarySwitchModifier, null, null, secondaryLabel,
                                false, secondaryChecked, null, composer, 48)
                    } else {
                        // Opens an empty group under its own key so the endReplaceGroup that
                        // follows has a matching start whether or not the second switch was
                        // composed.
                        composer.startReplaceGroup(-2123080329)
                    }
                    // This pairs with the startReplaceGroup at 500 or at 512.
                    composer.endReplaceGroup()
                    // Closes the newsletter column together with every child emitted into it
                    // above.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
