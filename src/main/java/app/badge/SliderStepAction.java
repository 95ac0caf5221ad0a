/*
 * Repeat-step action for a slider: each call moves the value by a scaled step, with the scale
 * growing as calls keep coming.
 */
package app.badge;

import kotlin.Unit;

public final class SliderStepAction implements kotlin.jvm.functions.Function0 {
    public final SliderState holder;
    public final float step;

    public SliderStepAction(SliderState holder, float step) {
        this.holder = holder;
        this.step = step;
    }

    @Override
    public final Object invoke() {
        SliderState sliderState = this.holder;
        // Every 20 repeated steps the step scale doubles, capped at 8
        sliderState.dragOffset++;
        // The reset happens on the 21st increment, and the scale goes 1 → 2 → 4 → 8, then stays 8.
        if (sliderState.dragOffset > 20) {
            sliderState.dragOffset = 0;
            sliderState.scale = Math.min(sliderState.scale * 2.0f, 8.0f);
        }
        // The step starts from targetValue while interactive, otherwise from currentValue.
        float currentValue = sliderState.isInteractive() ? sliderState.targetValue.getFloatValue() : sliderState.currentValue.getFloatValue();
        sliderState.handleTapState(true, false);
        // Adds scale × step; for example, step 0.5 at scale 4 moves the value by 2.
        sliderState.setCurrentValue((sliderState.scale * this.step) + currentValue);
        if (!sliderState.seekState.d) {
            sliderState.handleTapState(true, false);
        }
        return Unit.INSTANCE;
    }
}
