package app.badge;

import app.badge2.ComponentsKt;

/**
 * Kind 0 renders ViewHost. Any other kind renders ClickableContainer with the same modifier and
 * content.
 */
public final class ContentLambda implements D9.n {
    public final int kind;
    public final int changed;
    public final o0.p_2 modifier;
    public final k0.b_2 content;

    public ContentLambda(o0.p_2 modifier, k0.b_2 content, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        c0.n composer = (c0.n) composerArg;
        ((Integer) changedArg).getClass();
        switch (kind) {
            case 0:
                // The stored changed value is passed with its low bit set, so 6 becomes 7 and 7
                // stays 7.
                MediaComposablesKt.ViewHost(this.modifier, this.content, composer, c0.b_2.B(this.changed | 1));
                return o9.A_2.a;
            default:
                ComponentsKt.ClickableContainer(this.modifier, this.content, composer, c0.b_2.B(this.changed | 1));
                return o9.A_2.a;
        }
    }
}
