/*
 * Zero-argument callback that turns an index, fixed at construction, into an error action and
 * sends it through the owning ErrorStateMapper. It returns whatever sendEvent returns.
 */
package app.error;

import kotlin.jvm.functions.Function0;

import erroraction.BackAction;
import erroraction.RetryAction;

public final class FallbackDispatcher implements Function0 {
    public final int index;
    public final ErrorStateMapper owner;

    public FallbackDispatcher(ErrorStateMapper owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        ErrorStateMapper mapper = this.owner;
        // Indexes 0 to 3 all send BackAction. Index 2 gives BackAction, while index 7 falls to the
        // default and gives RetryAction.
        switch (this.index) {
            case 0:
                return mapper.sendEvent(BackAction.INSTANCE);
            case 1:
                return mapper.sendEvent(BackAction.INSTANCE);
            case 2:
                return mapper.sendEvent(BackAction.INSTANCE);
            case 3:
                return mapper.sendEvent(BackAction.INSTANCE);
            default:
                return mapper.sendEvent(RetryAction.INSTANCE);
        }
    }
}
