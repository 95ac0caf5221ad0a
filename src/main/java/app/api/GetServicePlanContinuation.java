/*
 * Resume frame for ChannelRepository.getServicePlan, which takes only a continuation.
 * invokeSuspend stores the resumed value, sets the sign bit of label and calls getServicePlan with
 * this object.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.ChannelRepository;

public final class GetServicePlanContinuation extends ContinuationImpl {
    /**
     * Mutex reference kept across suspension, alongside the int held in intArg.
     */
    public kotlinx.coroutines.sync.Mutex servicePlan;
    public int intArg;
    public Object result;
    public int label;
    public final ChannelRepository repository;

    public GetServicePlanContinuation(ChannelRepository channelRepository, Continuation continuation) {
        super(continuation);
        this.repository = channelRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function it is resuming this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getServicePlan(this);
    }
}
