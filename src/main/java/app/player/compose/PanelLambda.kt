/*
 * Adapts ControlsActionButtons to a three-argument function: invoke casts its arguments to B.F_2,
 * c0.n and Int, then passes the stored controls info and five actions in order with 0 last.
 */
package app.player.compose

import app.player3.UiPlayerControlsInfo

class PanelLambda(
    val controlsInfo: UiPlayerControlsInfo,
    val onFirstAction: Function0<Unit>,
    val onSecondAction: Function0<Unit>,
    val onThirdAction: Function0<Unit>,
    val onFourthAction: Function0<Unit>,
    val onFifthAction: Function0<Unit>
) : Function3<Any?, Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    val visibilityScope = p1 as B.F_2
    val composer = p2 as c0.n
    p3 as Int
    ControlsActionButtons(
      this.controlsInfo,
      this.onFirstAction,
      this.onSecondAction,
      this.onThirdAction,
      this.onFourthAction,
      this.onFifthAction,
      composer,
      0
    )
    return Unit
  }
}
