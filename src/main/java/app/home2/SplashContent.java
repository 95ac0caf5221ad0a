package app.home2;

import app.badge.BadgeIconKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Unpacks colour, composer and change flags from untyped arguments before drawing a painter icon.
 */
public final class SplashContent implements Function3 {
    public static final SplashContent INSTANCE = new SplashContent();

    @Override
    public final Object invoke(Object colorArg, Object composerArg, Object changedArg) {
        long color = ((v0.q_2) colorArg).a;
        c0.n composer = (c0.n) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Only bits 0x11 of changed matter: 16 gives false, while 0 or 17 give true.
        if (composer.K(changed & 1, (changed & 0x11) != 16)) {
            A0.c_2 painter = F9.a_2.I(2131231123, composer, 6);
            String description = H6.e_2.C(2131953028, composer);
            BadgeIconKt.PainterIcon(painter, androidx.compose.foundation.layout.d_2.h(o0.m_2.b, 16), 0.0F, description, 0L, composer, 48, 20);
        } else {
            composer.N();
        }
        return Unit.INSTANCE;
    }
}
