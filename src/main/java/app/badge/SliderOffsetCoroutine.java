package app.badge;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Turns the pointer offset passed as the second argument into pendingOffset, measured against the
 * thumb's place on the track.
 */
public final class SliderOffsetCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public final SliderState holder;
    public long startOffset;

    public SliderOffsetCoroutine(SliderState holder, Continuation continuation) {
        super(3, continuation);
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        long offset = ((u0.b_2) obj2).a;
        SliderOffsetCoroutine sliderOffsetCoroutine = new SliderOffsetCoroutine(this.holder, (Continuation) obj3);
        // The offset is copied onto the new instance because invokeSuspend reads it from the
        // field.
        sliderOffsetCoroutine.startOffset = offset;
        Unit unit = Unit.INSTANCE;
        sliderOffsetCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        long offset = this.startOffset;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SliderState sliderState = this.holder;
        float height = sliderState.trackSize.getIntValue();
        float halfThumb = sliderState.dimensions.getFloatValue() / 2;
        // The thumb range is [halfThumb, trackSize - halfThumb], floored at 0, as in
        // updateOffsets, and minOffset is capped so it never inverts. For example, trackSize 5
        // with a thumb of 20 gives 0..0.
        float maxOffset = Math.max(height - halfThumb, 0.0f);
        float minOffset = Math.min(halfThumb, maxOffset);
        // Distance of the pointer's x position from where the thumb currently sits on the track
        float delta = Float.intBitsToFloat((int) (offset >> 32)) - androidx.compose.ui.util.MathHelpersKt.lerp(minOffset, maxOffset, SeekBar.inverseLerp(0.0f, sliderState.maxWidth.getFloatValue(), sliderState.currentValue.getFloatValue()));
        sliderState.pendingOffset.setFloatValue(delta);
        return Unit.INSTANCE;
    }
}
