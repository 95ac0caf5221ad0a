package callbacks

import app.badge.SliderState

/**
 * A callback over one [SliderState]. Kind 3 (its onGestureEnd): once a gesture ends and no drag is active, the
 * slider reports the value it settled on through onSeekFinished.
 */
class SliderCallback(val state: SliderState, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (!state.activeState.value) {
            state.onSeekFinished(state.currentValue.floatValue)
        }
    }
}
