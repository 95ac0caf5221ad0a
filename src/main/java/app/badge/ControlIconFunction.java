package app.badge;

import app.ui.model.Badge2;
import o9.Unit;

public final class ControlIconFunction implements D9.Function2 {
    public final int kind;
    public final o0.p_2 modifier;
    public final Badge2 icon;

    /**
     * kind 0 ignores changed and always passes a fixed value on.
     */
    public ControlIconFunction(o0.p_2 modifier, Badge2 icon, int changed) {
        this.kind = 0;
        this.modifier = modifier;
        this.icon = icon;
    }

    /**
     * kind 1 reads the changed bits from obj2 instead, so the call can be skipped.
     */
    public ControlIconFunction(o0.p_2 modifier, Badge2 icon) {
        this.kind = 1;
        this.modifier = modifier;
        this.icon = icon;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                c0.n composer = (c0.n) obj;
                BadgeKt.Badge(this.modifier, this.icon, composer, c0.b_2.B(1));
                return Unit.INSTANCE;
            default:
                c0.n composer2 = (c0.n) obj;
                int changed = (Integer) obj2;
                // If composer2.K returns false, Badge is not called and composer2.N runs instead.
                if (composer2.K(changed & 1, (changed & 3) != 2)) {
                    BadgeKt.Badge(this.modifier, this.icon, composer2, 0);
                } else {
                    composer2.N();
                }
                return Unit.INSTANCE;
        }
    }
}
