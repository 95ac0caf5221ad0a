/*
 * Callback that forwards a selector change to HourTimeSelector's hour handler for kind 0, or to
 * its minute handler for any other kind. It passes the new value and whether the minimum or
 * maximum was reached.
 */
package app.tv.ui;

import kotlin.jvm.functions.Function3;
import net.soldenia.androidtv.ui.views.HourTimeSelector;
import kotlin.Unit;

public final class HourTimeSelectorListener implements Function3 {
    public final int kind;
    public final HourTimeSelector selector;

    public HourTimeSelectorListener(HourTimeSelector selector, int kind) {
        this.kind = kind;
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object valueArg, Object reachedMinArg, Object reachedMaxArg) {
        // The arguments must be Integer, Boolean, Boolean in that order; a null argument throws
        // NullPointerException on unboxing.
        int value = (Integer) valueArg;
        boolean reachedMin = (Boolean) reachedMinArg;
        boolean reachedMax = (Boolean) reachedMaxArg;
        switch(kind) {
            case 0: HourTimeSelector.onHourChanged(selector, value, reachedMin, reachedMax); break;
            default: HourTimeSelector.onMinuteChanged(selector, value, reachedMin, reachedMax); break;
        }
        return Unit.INSTANCE;
    }
}
