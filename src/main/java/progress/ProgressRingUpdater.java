/*
 * Coroutine body that pushes each emitted integer into a ProgressRing's progress indicator: create
 * converts the incoming Number to an int and stores it on a new instance, invoke unboxes and
 * reboxes the value before starting that instance with Unit, and invokeSuspend sets the progress.
 * It never suspends, so each value is applied in a single step.
 */
package progress;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import net.soldenia.uicomponentcore.progressring.ProgressRing;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ProgressRingUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public int progress;
    public final ProgressRing ring;

    public ProgressRingUpdater(ProgressRing progressRing, Continuation continuation) {
        super(2, continuation);
        this.ring = progressRing;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ProgressRingUpdater updater = new ProgressRingUpdater(ring, continuation);
        // A non-integral Number is truncated toward zero by intValue, so 42.9 becomes 42.
        updater.progress = ((Number) obj).intValue();
        return updater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        int intValue = ((Number) obj).intValue();
        return ((ProgressRingUpdater) create(Integer.valueOf(intValue), (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int progress = this.progress;
        t9.a_2 suspended = t9.a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ProgressRing.bindingOf(ring).progressIndicator.setProgress(progress);
        return Unit.INSTANCE;
    }
}
