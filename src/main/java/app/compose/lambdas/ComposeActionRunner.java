/*
 * Zero-argument callback that asks the stored FocusRequester for focus each time it is invoked and
 * returns Unit, whatever kind it was built with.
 */
package app.compose.lambdas;

import kotlin.jvm.functions.Function0;
import focus.FocusRequester;
import kotlin.Unit;

public final class ComposeActionRunner implements Function0 {
    // Every kind requests focus on the same target.
    public final int $kind;
    public final FocusRequester target;

    /**
     * The focus requester is the first argument and the kind the second, the reverse of the order
     * in which the fields are declared.
     */
    public ComposeActionRunner(FocusRequester focusRequester, int i10) {
        this.$kind = i10;
        this.target = focusRequester;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                FocusRequester.requestFocus(this.target);
                return Unit.INSTANCE;
            case 1:
                FocusRequester.requestFocus(this.target);
                return Unit.INSTANCE;
            default:
                FocusRequester.requestFocus(this.target);
                return Unit.INSTANCE;
        }
    }
}
