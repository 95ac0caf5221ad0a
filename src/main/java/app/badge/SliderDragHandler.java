/*
 * Slider callback with three kinds, all acting on one SliderState. Kind 0 records a measured width
 * in overscroll. Kind 1 clamps a new value into the slider's range and reports whether it changed.
 * Any other kind zeroes the offsets and ends the gesture.
 */
package app.badge;

import kotlin.Unit;

public final class SliderDragHandler implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final SliderState holder;

    public SliderDragHandler(SliderState holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The high 32 bits of the packed IntSize hold the width. For example, a packed
                // value of (300L << 32) | 40 yields 300.
                float width = (int) (((androidx.compose.ui.unit.IntSize) obj).getPackedValue() >> 32);
                this.holder.overscroll.setFloatValue(width);
                return Unit.INSTANCE;
            case 1:
                float newValue = (Float) obj;
                SliderState sliderState = this.holder;
                float rangeStart = sliderState.getRangeStart();
                sliderState.getRangeEnd();
                sliderState.getRangeStart();
                float rangeEnd = sliderState.getRangeEnd();
                // Clamps into [rangeStart, rangeEnd]. With a range of 0..100, an input of 120
                // becomes 100 and -5 becomes 0.
                float coercedValue = newValue;
                if (newValue < rangeStart) {
                    coercedValue = rangeStart;
                }
                if (coercedValue > rangeEnd) {
                    coercedValue = rangeEnd;
                }
                androidx.compose.runtime.MutableFloatState animatedFloat = sliderState.currentValue;
                if (coercedValue == animatedFloat.getFloatValue()) {
                    // An unchanged clamped value returns false without calling onDragStart.
                    return Boolean.FALSE;
                }
                if (coercedValue != animatedFloat.getFloatValue()) {
                    sliderState.setTargetValue(coercedValue);
                }
                // Listeners receive the clamped value, not the raw input.
                sliderState.onDragStart.invoke(coercedValue);
                return Boolean.TRUE;
            default:
                SliderState sliderState2 = this.holder;
                // Offsets are zeroed before onGestureEnd runs.
                sliderState2.updateOffsets(0.0f);
                sliderState2.getOnGestureEnd().invoke();
                return Unit.INSTANCE;
        }
    }
}
