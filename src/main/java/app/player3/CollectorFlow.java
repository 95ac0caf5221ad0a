/*
 * A Flow whose collect behaviour is chosen by kind, a number fixed at construction. For most kinds
 * it wraps the downstream collector in a SwitchingCollector or FlowTransformer with a per-case
 * mode number and collects source through it. Kind 8 emits source itself once, and any unlisted
 * kind treats source as a Flow array and combines it. Each case casts source, so its type must
 * match kind or collect throws ClassCastException.
 */
package app.player3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.CombineKt;
import kotlin.Unit;

public final class CollectorFlow implements Flow {

    /**
     * Selects the branch in collect: 0 to 14 have their own cases, and every other value,
     * negatives included, falls to the combine branch.
     */
    public final int kind;

    /**
     * Depending on kind this is a SwitchingFlow, a SwitchingFlowCollector, a CollectorFlow, a
     * plain Flow, a Flow array, or (for kind 8) the value to emit.
     */
    public final Object source;

    public CollectorFlow(Object obj, int kind) {
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Flow[] flows;
        int kind = this.kind;
        Object obj = this.source;
        switch (kind) {
            case 0: {
                Object result = ((SwitchingFlow) obj).collect(new SwitchingCollector(flowCollector, 2), continuation);
                // Passing COROUTINE_SUSPENDED through lets the caller suspend; any other result
                // means collection finished, and it is normalized to Unit. Every case below
                // repeats this rule.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 1: {
                Object result = ((Flow) obj).collect(new SwitchingCollector(flowCollector, 4), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 2: {
                Object result = ((app.player4.SwitchingFlowCollector) obj).collect(new SwitchingCollector(flowCollector, 6), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 3: {
                Object result = ((CollectorFlow) obj).collect(new SwitchingCollector(flowCollector, 12), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 4: {
                Object result = ((CollectorFlow) obj).collect(new SwitchingCollector(flowCollector, 14), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 5: {
                Object result = ((Flow) obj).collect(new SwitchingCollector(flowCollector, 16), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 6: {
                Object result = ((Flow) obj).collect(new SwitchingCollector(flowCollector, 17), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 7: {
                Object result = ((Flow) obj).collect(new SwitchingCollector(flowCollector, 18), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 8: {
                // There is no upstream here: source is the single value emitted, so this flow
                // completes after one element.
                Object result = flowCollector.emit(obj, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 9: {
                Object result = ((Flow) obj).collect(new SwitchingCollector(flowCollector, 27), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 10: {
                Object result = ((CollectorFlow) obj).collect(new app.player7.FlowTransformer(flowCollector, 0), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 11: {
                Object result = ((Flow) obj).collect(new app.player7.FlowTransformer(flowCollector, 1), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 12: {
                Object result = ((CollectorFlow) obj).collect(new app.player7.FlowTransformer(flowCollector, 2), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 13: {
                Object result = ((Flow) obj).collect(new app.player7.FlowTransformer(flowCollector, 5), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 14: {
                Object result = ((Flow) obj).collect(new app.player7.FlowTransformer(flowCollector, 7), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            default: {
                flows = (Flow[]) obj;
                // combineInternal collects all the flows together. ArrayFactory gets the same
                // flows array, and FirstNonNullEmitter gets the arguments 3, null and 1, whose
                // meaning is set in those classes.
                Object result = CombineKt.combineInternal(flowCollector, flows, new ArrayFactory(flows, 2), new app.hdmi2.FirstNonNullEmitter(3, null, 1), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
        }
    }
}
