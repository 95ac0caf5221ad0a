/*
 * Runs one of three composable bodies behind a two-argument call; the body is fixed by the
 * constructor that built the object. Every constructor writes its inputs into the same shared
 * fields and sets variant, so what a field holds depends on the variant: variant 0 feeds
 * LoadingOverlay, variant 2 feeds NameChangedEvent, and variant 1 lays out a SequenceText label
 * beside a SwitchContent. The invoke method casts the fields back to the types that constructor
 * stored, so variant and field types must change together.
 */
package app.player.compose

import app.badge.SwitchContent
import app.badge.SequenceText
import media.PlaybackState
import media.VideoSizeInfo as SeekHandler
import app.player7.ControllerEvent
import app.util.NameChangedEvent
import app.badge2.FixedMediumSize
import app.badge.FixedStyle
import app.badge.ControlMarker

// Compose helper lambdas grouped:
// 0: loading overlay; 1: control row; 2: name-changed event.
class ScreenContentLambda : Function2<Any, Any, Any> {
    /**
     * Set to 0, 1 or 2 by the constructor; invoke treats any value other than 0 or 1 as 2.
     */
    val variant: Int
    val source: Any
    val item: Any
    val label: Any
    val onAction: Function1<Any?, Unit>
    val state: Any
    val enabled: Boolean

    constructor(
        state: PlaybackState,
        controlEvent: ControllerEvent,
        seekHandler: SeekHandler,
        action2: Boolean,
        action: Function1<Any?, Unit>,
        action3: Function0<Unit>,
        @Suppress("UNUSED_PARAMETER")
        discriminator: Int
    ) {
        variant = 0
        source = state
        item = controlEvent
        label = seekHandler
        enabled = action2
        onAction = action
        this.state = action3
    }

    /**
     * Here state holds a c0.U_2 of Boolean whose value becomes the switch's checked value, and
     * label holds the text.
     */
    constructor(
        size: FixedMediumSize,
        marker: ControlMarker,
        text: String,
        action: Function1<Any?, Unit>,
        enabled: Boolean,
        state: c0.U_2<Boolean>
    ) {
        variant = 1
        source = size
        item = marker
        label = text
        onAction = action
        this.enabled = enabled
        this.state = state
    }

    constructor(
        text: String,
        value: String,
        label: String,
        action: Function1<Any?, Unit>,
        state: Function0<Unit>,
        enabled: Boolean,
        @Suppress("UNUSED_PARAMETER")
        discriminator: Int
    ) {
        variant = 2
        source = text
        item = value
        this.label = label
        onAction = action
        this.state = state
        this.enabled = enabled
    }

    /**
     * The first argument must be a c0.n in every variant; p2 is read only in variant 1, as flags,
     * while variants 0 and 2 pass c0.b_2.B(1).
     */
    override fun invoke(ai: Any, p2: Any): Any {
        when (variant) {
            0 -> {
                val composer = ai as c0.n
                val flags = c0.b_2.B(1)
                LoadingOverlay(
                    source as PlaybackState,
                    item as ControllerEvent,
                    label as SeekHandler,
                    enabled,
                    onAction,
                    state as Function0<Unit>,
                    composer,
                    flags
                )
                return Unit
            }

            1 -> {
                val composer = ai as c0.n
                val flags = p2 as Int
                // If K returns false, N is called and nothing is drawn. Its second argument is
                // false for flags 2 and true for 0, 1 or 3.
                if (!composer.K(flags and 1, flags and 3 != 2)) {
                    composer.N()
                    return Unit
                }

                val modifier = o0.m_2.b
                // The padding comes from the FixedMediumSize stored in source.
                val rowModifier = androidx.compose.foundation.layout.c_2.g(modifier, (source as FixedMediumSize).padding)
                val rowPolicy = J.n.d(o0.c_2.a, false)
                val incomingCompositionModel = composer.P
                val rowCurrentModifier = composer.m()
                val rowModifier2 = o0.a_2.c(composer, rowModifier)
                val rowFactory = N0.g_2.b
                // This X, then l or h0, then y sequence runs twice, once here with rowPolicy and
                // once below with contentPolicy, reusing rowFactory and the N0.g_2 setters; the
                // branch ends with two p(true) calls.
                composer.X()
                if (composer.O) {
                    composer.l(rowFactory)
                } else {
                    composer.h0()
                }

                val setRowPolicy = N0.g_2.e
                c0.b_2.y(setRowPolicy, composer, rowPolicy)
                val setRowModifier = N0.g_2.d
                c0.b_2.y(setRowModifier, composer, rowCurrentModifier)
                val setRowModel = N0.g_2.f
                // A1.c_2.o runs only when O is true or H differs from the P value read before X.
                if (composer.O || composer.H() != incomingCompositionModel) {
                    A1.c_2.o(incomingCompositionModel, composer, incomingCompositionModel, setRowModel)
                }

                val setRowComposition = N0.g_2.c
                c0.b_2.y(setRowComposition, composer, rowModifier2)

                // A FixedStyle marker takes d_2.a as it is; any other marker takes d_2.o applied
                // to the base modifier with 3. A non-ControlMarker item makes the cast throw.
                val boxModifier = when (item as ControlMarker) {
                    is FixedStyle -> androidx.compose.foundation.layout.d_2.a
                    else -> androidx.compose.foundation.layout.d_2.o(modifier, 3)
                }

                val contentPolicy = J.M_2.a(J.i_2.f, o0.c_2.k, composer, 54)
                val contentModel = composer.P
                val contentModifier = composer.m()
                val contentModifier2 = o0.a_2.c(composer, boxModifier)
                composer.X()
                if (composer.O) {
                    composer.l(rowFactory)
                } else {
                    composer.h0()
                }

                c0.b_2.y(setRowPolicy, composer, contentPolicy)
                c0.b_2.y(setRowModifier, composer, contentModifier)
                if (composer.O || composer.H() != contentModel) {
                    A1.c_2.o(contentModel, composer, contentModel, setRowModel)
                }
                c0.b_2.y(setRowComposition, composer, contentModifier2)
                SequenceText(
                    label as String,
                    null,
                    0L,
                    null,
                    0L,
                    3,
                    0,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    2014
                )

                val switchModifier = androidx.compose.foundation.layout.d_2.b(
                    androidx.compose.foundation.a_2.i(modifier, false, 2),
                    26
                )
                // The toggle reads the cell's current value. The cast checks only that onAction is
                // a Function1, so it must accept a Boolean.
                SwitchContent(
                    (state as c0.U_2<Boolean>).value,
                    onAction as Function1<Boolean, Unit>,
                    switchModifier,
                    enabled,
                    null,
                    null,
                    composer,
                    384
                )

                composer.p(true)
                composer.p(true)
                return Unit
            }

            else -> {
                val composer = ai as c0.n
                val flags = c0.b_2.B(1)
                // The arguments follow the order in which the variant 2 constructor received text,
                // value and label.
                NameChangedEvent(
                    source as String,
                    item as String,
                    label as String,
                    onAction,
                    state as Function0<Unit>,
                    enabled,
                    composer,
                    flags
                )
                return Unit
            }
        }
    }
}
