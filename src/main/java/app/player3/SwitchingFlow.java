/*
 * A Flow that collects the wrapped MutableSharedFlow through a SwitchingCollector, using mode 0
 * when kind is 0 and mode 1 for any other kind. collect always returns COROUTINE_SUSPENDED,
 * whatever the inner collect returned. Collecting a shared flow never completes normally; it ends
 * only by cancellation.
 */
package app.player3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class SwitchingFlow implements Flow {

    public final int kind;

    public final MutableSharedFlow sharedFlow;

    public SwitchingFlow(MutableSharedFlow mutableSharedFlow, int kind) {
        this.kind = kind;
        this.sharedFlow = mutableSharedFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        int kind = this.kind;
        MutableSharedFlow mutableSharedFlow = this.sharedFlow;
        switch (kind) {
            case 0:
                mutableSharedFlow.collect(new SwitchingCollector(flowCollector, 0), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            default:
                mutableSharedFlow.collect(new SwitchingCollector(flowCollector, 1), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
