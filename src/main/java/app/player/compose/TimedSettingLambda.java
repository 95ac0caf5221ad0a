/*
 * Captures a UiPlayerTimeBarInfo, two booleans, a long and an o0.m_2 value and passes them in that
 * order to ThumbnailComposables.showTimeBar when called with a composer.
 */
package app.player.compose;

import app.player3.UiPlayerTimeBarInfo;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class TimedSettingLambda implements Function2 {
    public final UiPlayerTimeBarInfo source;
    public final boolean visible;
    public final boolean active;
    public final long timeoutMs;
    public final o0.m_2 alignment;

    public TimedSettingLambda(UiPlayerTimeBarInfo uiPlayerTimeBarInfo, boolean z, boolean z2, long j, o0.m_2 alignment, int i) {
        this.source = uiPlayerTimeBarInfo;
        this.visible = z;
        this.active = z2;
        this.timeoutMs = j;
        this.alignment = alignment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        c0.n composer = (c0.n) obj;
        ((Integer) obj2).intValue();
        // The last argument is always the constant 1 passed through c0.b_2.B, whatever int the
        // constructor was given.
        ThumbnailComposables.showTimeBar(this.source, this.visible, this.active, this.timeoutMs, this.alignment, composer, c0.b_2.B(1));
        return Unit.INSTANCE;
    }
}
