/*
 * Wraps two no-argument callbacks as a one-argument function that chooses between them on a
 * Boolean: true runs first, false runs second, and the call always returns Unit.
 */
package app.player.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ConditionalAction implements Function1 {
    public final int kind;
    public final Function0 first;
    public final Function0 second;

    public ConditionalAction(Function0 first, Function0 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object condition) {
        switch (this.kind) {
            case 0:
            default:
                // Every kind takes this path, and a null or non-Boolean argument throws here
                // before either callback runs.
                if (((Boolean) condition).booleanValue()) {
                    this.first.invoke();
                } else {
                    this.second.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
