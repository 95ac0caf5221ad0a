/*
 * Turns one SliderState into a no-argument action, and kind chooses its effect: a step down or up
 * by the thumb size, a reset of anchor and scale, or a drag-start notification.
 */
package app.player.compose;

import app.badge.SliderState;
import app.badge.SliderStepAction;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DraggableActionLambda implements Function0 {
    public final int kind;
    public final SliderState dragState;

    public DraggableActionLambda(SliderState sliderState, int i) {
        this.kind = i;
        this.dragState = sliderState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Steps by the negated thumbSize, so kind 0 and kind 1 move by the same amount in
                // opposite directions.
                this.dragState.handleTap(new SliderStepAction(this.dragState, -this.dragState.thumbSize), true);
                return Unit.INSTANCE;
            case 1:
                this.dragState.handleTap(new SliderStepAction(this.dragState, this.dragState.thumbSize), true);
                return Unit.INSTANCE;
            case 2:
                // The reset happens only while the state reports interactive, and layoutSync runs
                // last, after anchor, scale and tap state have been updated.
                if (this.dragState.isInteractive()) {
                    this.dragState.anchor = 0;
                    this.dragState.scale = 1.0f;
                    this.dragState.handleTapState(false, false);
                    this.dragState.layoutSync.invoke();
                }
                return Unit.INSTANCE;
            default:
                // This is the reverse test: onDragStart receives the current targetValue only when
                // the state is not interactive.
                if (!this.dragState.isInteractive()) {
                    this.dragState.onDragStart.invoke(this.dragState.targetValue.getValue());
                }
                return Unit.INSTANCE;
        }
    }
}
