package app.ui.compose2;

import D9.o;

import o9.A_2;

/**
 * Keeps no state, so the single INSTANCE serves every call. The first argument is unused.
 */
public final class VideoStateLambda implements o {
    public static final VideoStateLambda INSTANCE = new VideoStateLambda();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        c0.n composer = (c0.n) obj2;
        int changed = ((Number) obj3).intValue();
        // Nothing to draw; skip when the composer allows it.
        if (!composer.K(changed & 1, (changed & 0x11) != 16)) {
            composer.N();
        }
        return A_2.a;
    }
}
