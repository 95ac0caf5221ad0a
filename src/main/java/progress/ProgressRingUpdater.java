package progress;

import D9.n;

import com.google.android.gms.internal.measurement.h2_2;

import net.soldenia.uicomponentcore.progressring.ProgressRing;

import o9.A_2;

import s9.c_2;

import u9.i_2;

/**
 * Pushes each emitted progress value to the ring's progress indicator.
 */
public final class ProgressRingUpdater extends i_2 implements n {
    public int progress;
    public final ProgressRing ring;

    public ProgressRingUpdater(ProgressRing progressRing, c_2 continuation) {
        super(2, continuation);
        this.ring = progressRing;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        ProgressRingUpdater updater = new ProgressRingUpdater(ring, continuation);
        updater.progress = ((Number) obj).intValue();
        return updater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Any Number is accepted and truncated by intValue, for example 42.9 becomes 42. It is
        // reboxed so create always receives an Integer.
        int intValue = ((Number) obj).intValue();
        return ((ProgressRingUpdater) create(Integer.valueOf(intValue), (c_2) continuation)).invokeSuspend(A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int progress = this.progress;
        t9.a_2 suspended = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        ProgressRing.bindingOf(ring).progressIndicator.setProgress(progress);
        return A_2.a;
    }
}
