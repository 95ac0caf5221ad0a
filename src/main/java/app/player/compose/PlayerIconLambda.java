/*
 * Renders a PainterIcon from a drawable resource for a UiMarker whose type is NextContentState. It
 * works as a three-argument function taking a v0.q_2 value, a composer and an int. The two kinds
 * run the same logic and differ only in the resource id and the int keys given to T.
 */
package app.player.compose;

import app.badge.BadgeIconKt;
import app.player3.NextContentState;
import app.player3.UiMarker;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class PlayerIconLambda implements Function3 {
    public final int kind;
    public final UiMarker item;

    public PlayerIconLambda(UiMarker uiMarker, int i) {
        this.kind = i;
        this.item = uiMarker;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                long value = ((v0.q_2) obj).a;
                c0.n composer = (c0.n) obj2;
                int intValue = ((Number) obj3).intValue();
                // Two values derived from the int go to K: intValue & 1, and whether intValue & 17
                // differs from 16. For example, 16 gives 0 and false, 17 gives 1 and true, and 0
                // gives 0 and true. When K returns false, the branch falls to N.
                if (composer.K(intValue & 1, (intValue & 17) != 16)) {
                    // the icon is only drawn for markers of the next-content type
                    if (this.item.getType() instanceof NextContentState) {
                        composer.T(-447944641);
                        BadgeIconKt.PainterIcon(F9.a_2.I(2131231096, composer, 6), null, 20, null, 0L, composer, 3456, 18);
                    } else {
                        composer.T(-449855667);
                    }
                    composer.p(false);
                } else {
                    composer.N();
                }
                return Unit.INSTANCE;
            default:
                long value2 = ((v0.q_2) obj).a;
                c0.n composer2 = (c0.n) obj2;
                int intValue2 = ((Number) obj3).intValue();
                // This is the same check as kind 0; for 18, 18 & 1 is 0 and 18 & 17 is 16, so the
                // second value passed to K is false.
                if (composer2.K(intValue2 & 1, (intValue2 & 17) != 16)) {
                    if (this.item.getType() instanceof NextContentState) {
                        composer2.T(-1484955042);
                        BadgeIconKt.PainterIcon(F9.a_2.I(2131231099, composer2, 6), null, 20, null, 0L, composer2, 3456, 18);
                    } else {
                        composer2.T(-1487208308);
                    }
                    composer2.p(false);
                } else {
                    composer2.N();
                }
                return Unit.INSTANCE;
        }
    }
}
