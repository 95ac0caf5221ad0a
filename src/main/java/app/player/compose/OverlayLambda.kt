/*
 * Holds the captured values for one of two composable bodies, chosen by which constructor built
 * the instance. The first constructor stores time-bar info, UI state, an event callback and c0
 * holders; invoke then draws PlayerOverlay with callbacks cached through the composer. The second
 * stores a modifier, a focus holder and detail texts, and invoke wraps ContentDetails in a box
 * node. Both constructors fill the eight shared fields, so invoke's casts hold only when type
 * agrees with the constructor that set it.
 */
package app.player.compose

import app.details.ContentDetails
import app.player.model.OverlayState
import app.player3.UiPlayerTimeBarInfo
import app.state.MutableStateLambda
import app.ui.PlayerUiState

// The captured values are shared by both variants; their meaning depends on [type].
class OverlayLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * type is 0 from the first constructor and 1 from the second; invoke treats any value other
     * than 0 as the second body.
     */
    val type: Int
    val infoOrModifier: Any?
    val uiStateOrModel: Any?
    val onEventOrTitle: Any?
    val state: c0.U_2<*>
    /**
     * Holds a t0.s_2 for type 0 and a List of labels for type 1.
     */
    val focusRequesterOrLabels: Any?
    val visibleStateOrSubtitle: Any?
    val valueStateOrDescription: Any?
    val counterStateOrExtraLabels: Any?

    constructor(
        timeBarInfo: UiPlayerTimeBarInfo,
        uiState: PlayerUiState,
        onEvent: Function1<*, *>,
        overlayState: c0.U_2<*>,
        focusRequester: t0.s_2,
        visibleState: c0.U_2<*>,
        valueState: c0.U_2<*>,
        counterState: c0.a0_2
    ) {
        type = 0
        infoOrModifier = timeBarInfo
        uiStateOrModel = uiState
        onEventOrTitle = onEvent
        state = overlayState
        focusRequesterOrLabels = focusRequester
        visibleStateOrSubtitle = visibleState
        valueStateOrDescription = valueState
        counterStateOrExtraLabels = counterState
    }

    constructor(
        modifier: o0.p_2,
        focusState: c0.U_2<*>,
        model: Any?,
        title: String,
        subtitle: String,
        description: String,
        labels: List<*>,
        extraLabels: List<*>
    ) {
        type = 1
        infoOrModifier = modifier
        state = focusState
        uiStateOrModel = model
        onEventOrTitle = title
        visibleStateOrSubtitle = subtitle
        valueStateOrDescription = description
        focusRequesterOrLabels = labels
        counterStateOrExtraLabels = extraLabels
    }

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    when (type) {
      0 -> {
        val visibilityScope = p1 as B.F_2
        val composer = p2 as c0.n
        p3 as Int
        // isVisible and overlayState are read from their holders on each invoke; a value that is
        // not a Boolean or an OverlayState throws ClassCastException.
        val isVisible = (visibleStateOrSubtitle as c0.U_2<*>).value as Boolean
        val overlayStateHolder = state
        val overlayState = overlayStateHolder.value as OverlayState
        val empty = c0.j_2.a
        var onValueChange = composer.H()
        if (onValueChange === empty) {
          // The value and counter callbacks are built only when H returns the c0.j_2.a marker.
          onValueChange = StateLambda(valueStateOrDescription as c0.U_2<*>, 1)
          composer.e0(onValueChange)
        }
        var onCounterChange = composer.H()
        if (onCounterChange === empty) {
          onCounterChange = MutableStateLambda(counterStateOrExtraLabels as c0.a0_2, 24)
          composer.e0(onCounterChange)
        }
        // onAction and onStateChange are also rebuilt whenever g(overlayStateHolder) returns true,
        // and g is called again for the second instead of reusing stateChanged.
        val stateChanged = composer.g(overlayStateHolder)
        var onAction = composer.H()
        if (stateChanged || onAction === empty) {
          onAction = StateActionLambda(overlayStateHolder, 0)
          composer.e0(onAction)
        }
        val stateChangedAgain = composer.g(overlayStateHolder)
        var onStateChange = composer.H()
        if (stateChangedAgain || onStateChange === empty) {
          onStateChange = StateLambda(overlayStateHolder, 0)
          composer.e0(onStateChange)
        }
        val focusRequester = focusRequesterOrLabels as t0.s_2
        PlayerOverlay(
            infoOrModifier as UiPlayerTimeBarInfo,
            isVisible,
            uiStateOrModel as PlayerUiState,
            onEventOrTitle as Function1<Any?, Unit>,
            overlayState,
            onValueChange as Function1<Any?, Unit>,
            onCounterChange as Function1<Any?, Unit>,
            onAction as Function0<Unit>,
            onStateChange as Function1<Any?, Unit>,
            focusRequester,
            null,
            composer,
            1769984
        )
        return Unit
      }
      else -> {
        val surfaceScope = p1 as J.r_2
        val composer = p2 as c0.n
        val changed = p3 as Int
        if (composer.K(changed and 1, (changed and 0x11) != 16)) {
          var onFocusChanged = composer.H()
          if (onFocusChanged === c0.j_2.a) {
            // StateLambda(state, 26) is built only when H returns the marker, then passed to
            // focus.a_2.e on the captured modifier before d_2.c, the FillElement used as fillSize
            // elsewhere, is chained on.
            onFocusChanged = StateLambda(state, 26)
            composer.e0(onFocusChanged)
          }
          val boxModifier = androidx.compose.ui.focus.a_2.e(infoOrModifier as o0.p_2, onFocusChanged as Function1<Any?, Unit>)
              .e(androidx.compose.foundation.layout.d_2.c)
          val boxPolicy = J.n.d(o0.c_2.e, false)
          val compositeKeyHash = composer.P
          val localMap = composer.m()
          val materializedModifier = o0.a_2.c(composer, boxModifier)
          val nodeFactory = N0.g_2.b
          composer.X()
          if (composer.O) {
            composer.l(nodeFactory)
          } else {
            composer.h0()
          }
          c0.b_2.y(N0.g_2.e, composer, boxPolicy)
          c0.b_2.y(N0.g_2.d, composer, localMap)
          val setKeyHash = N0.g_2.f
          if (composer.O || composer.H() != compositeKeyHash) {
            A1.c_2.o(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
          }
          c0.b_2.y(N0.g_2.c, composer, materializedModifier)
          val labels = focusRequesterOrLabels as List<*>
          val extraLabels = counterStateOrExtraLabels as List<*>
          // ContentDetails gets null for its first two arguments and the model uncast, so any
          // model value passes through.
          ContentDetails(
            null,
            null,
            uiStateOrModel,
            onEventOrTitle as String,
            visibleStateOrSubtitle as String,
            valueStateOrDescription as String,
            labels,
            extraLabels,
            composer,
            0
          )
          composer.p(true)
        } else {
          composer.N()
        }
        return Unit
      }
    }
  }
}
