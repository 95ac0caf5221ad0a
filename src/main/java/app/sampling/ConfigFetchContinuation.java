/*
 * Suspension frame for ConfigFetchOwner.fetch: it keeps the resumed value and saved locals, and
 * resuming re-enters fetch with itself.
 */
package app.sampling;

import app.sync.Mutex;

import continuations.Continuation;

public final class ConfigFetchContinuation extends Continuation {
    public Object L$0;
    public Mutex L$1;
    public Object result;
    public int resultFlags;
    public final ConfigFetchOwner this$0;

    public ConfigFetchContinuation(ConfigFetchOwner configFetchOwner, Continuation continuation) {
        super(continuation);
        this.this$0 = configFetchOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.resultFlags |= Integer.MIN_VALUE;
        // Passing this same frame hands fetch the stored result and saved fields.
        return this.this$0.fetch(this);
    }
}
