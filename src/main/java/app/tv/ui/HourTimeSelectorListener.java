package app.tv.ui;

import kotlin.jvm.functions.Function3;
import net.soldenia.androidtv.ui.views.HourTimeSelector;
import kotlin.Unit;

/**
 * kind 0 forwards hour changes; any other kind forwards minute changes.
 */
public final class HourTimeSelectorListener implements Function3 {
    public final int kind;
    public final HourTimeSelector selector;

    public HourTimeSelectorListener(HourTimeSelector selector, int kind) {
        this.kind = kind;
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Arguments must be Integer, Boolean, Boolean; a null throws NullPointerException on
        // unboxing.
        int i = (Integer) p1;
        boolean b = (Boolean) p2;
        boolean b2 = (Boolean) p3;
        switch(kind) {
            case 0: HourTimeSelector.onHourChanged(selector, i, b, b2); break;
            default: HourTimeSelector.onMinuteChanged(selector, i, b, b2); break;
        }
        return Unit.INSTANCE;
    }
}
