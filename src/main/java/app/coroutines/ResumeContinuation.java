/*
 * Continuation that, on resume, stores the resumed value in its label field, sets the top bit of
 * flags and calls ChannelStreamResolver.resolveSourceUrl again, passing null and itself.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public int flags;
    public final ChannelStreamResolver resolver;
    public Object label;

    public ResumeContinuation(ChannelStreamResolver channelStreamResolver, Continuation continuation) {
        super(continuation);
        this.resolver = channelStreamResolver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.label = result;
        this.flags |= 0x80000000;
        return this.resolver.resolveSourceUrl(null, this);
    }
}
