/*
 * A Flow that, on each collect, wraps the downstream collector in a new SwitchingCollector and
 * collects the upstream TypeFlowMapper into it. kind only picks the mode number given to that
 * wrapper: 0 gives 5, 1 gives 23, and any other value, e.g. 7, gives 24. The result is the
 * coroutine suspension marker when upstream suspends and Unit otherwise, so callers see either a
 * pending collection or completion.
 */
package app.player4;

import app.player3.SwitchingCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SwitchingFlowCollector implements Flow {
    public final int kind;
    public final TypeFlowMapper upstream;

    /**
     * The mapper comes first and kind second, the reverse of the field order.
     */
    public SwitchingFlowCollector(TypeFlowMapper typeFlowMapper, int i) {
        this.kind = i;
        this.upstream = typeFlowMapper;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // kind is fixed at construction, so every collect on one instance uses the same mode.
        switch (this.kind) {
            case 0:
                // A new wrapper per collect keeps concurrent collections of this flow from sharing
                // one.
                SwitchingCollector switchingCollector = new SwitchingCollector(flowCollector, 5);
                TypeFlowMapper typeFlowMapper = this.upstream;
                Object result = typeFlowMapper.collect(switchingCollector, continuation);
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                Object unit = Unit.INSTANCE;
                // Any value other than the suspension marker is replaced by Unit. The marker is
                // passed on so the caller resumes later.
                if (result != suspended) {
                    result = unit;
                }
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 1:
                SwitchingCollector switchingCollector2 = new SwitchingCollector(flowCollector, 23);
                TypeFlowMapper typeFlowMapper2 = this.upstream;
                Object result2 = typeFlowMapper2.collect(switchingCollector2, continuation);
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                Object unit2 = Unit.INSTANCE;
                if (result2 != suspended2) {
                    result2 = unit2;
                }
                return result2 == CoroutineSingletons.COROUTINE_SUSPENDED ? result2 : unit2;
            default:
                SwitchingCollector switchingCollector3 = new SwitchingCollector(flowCollector, 24);
                TypeFlowMapper typeFlowMapper3 = this.upstream;
                Object result3 = typeFlowMapper3.collect(switchingCollector3, continuation);
                CoroutineSingletons suspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                Object unit3 = Unit.INSTANCE;
                if (result3 != suspended3) {
                    result3 = unit3;
                }
                return result3 == CoroutineSingletons.COROUTINE_SUSPENDED ? result3 : unit3;
        }
    }
}
