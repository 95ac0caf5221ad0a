package app.player.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Runs exactly one of two actions: first for true, second for false. A null or non-Boolean
 * argument throws before either runs.
 */
public final class ConditionalAction implements Function1 {
    public final int kind;
    public final Function0 first;
    public final Function0 second;

    public ConditionalAction(Function0 function0, Function0 function02, int i) {
        this.kind = i;
        this.first = function0;
        this.second = function02;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
            default:
                if (((Boolean) obj).booleanValue()) {
                    this.first.invoke();
                } else {
                    this.second.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
