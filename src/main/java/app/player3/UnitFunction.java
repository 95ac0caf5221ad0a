/*
 * No-argument function returning Unit, with two shared instances FIRST and SECOND at indexes 0 and
 * 1; every index, including any other value, returns Unit.INSTANCE.
 */
package app.player3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitFunction implements Function0 {
    public static final UnitFunction FIRST = new UnitFunction(0);
    public static final UnitFunction SECOND = new UnitFunction(1);
    public final int index;

    public UnitFunction(int index) {
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
