package app.badge;

import o9.Unit;

/**
 * Re-invokes MediaComposablesKt.MessageBanner with a new composer. changed is not stored, and
 * flags is passed through unchanged as the trailing argument.
 */
public final class LabelledButtonFunction implements D9.Function2 {
    public final String title;
    public final String subtitle;
    public final o0.p_2 modifier;
    public final long width;
    public final int flags;

    public LabelledButtonFunction(String title, String subtitle, o0.p_2 modifier, long width, int changed, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.width = width;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        c0.n composer = (c0.n) obj;
        MediaComposablesKt.MessageBanner(this.title, this.subtitle, this.modifier, this.width, composer, c0.b_2.B(1), this.flags);
        return Unit.INSTANCE;
    }
}
