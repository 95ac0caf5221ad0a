/*
 * A no-argument function that does nothing and returns Unit, whatever its kind.
 */
package app.player.compose;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class NoOpAction implements Function0 {
    /**
     * Two shared instances that differ only in kind, which invoke ignores, so either one can be
     * passed wherever an empty callback is needed.
     */
    public static final NoOpAction NO_OP_DEFAULT = new NoOpAction(0);
    public static final NoOpAction NO_OP_ALT = new NoOpAction(1);
    public final int kind;

    public NoOpAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            case 1:
            default:
                return Unit.INSTANCE;
        }
    }
}
