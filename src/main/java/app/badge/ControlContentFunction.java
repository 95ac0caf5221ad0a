package app.badge;

import app.badge2.ComponentsKt;
import app.ui.model.Icon;
import o9.Unit;

/**
 * One Function2 class serving two call sites. kind is set by the constructor used and picks the
 * target invoke calls and how the shared Object fields are cast back.
 */
public final class ControlContentFunction implements D9.Function2 {
    public final int kind;
    public final Object owner;
    public final boolean enabled;
    public final Object colors;
    public final Object modifier;
    public final Object state;
    public final boolean isLoading;
    public final int flags;

    public ControlContentFunction(ToggleComposables owner, boolean enabled, f3.u_2 colors, o0.m_2 modifier, H.k_2 state, boolean isLoading, int flags) {
        this.kind = 0;
        this.owner = owner;
        this.enabled = enabled;
        this.colors = colors;
        this.modifier = modifier;
        this.state = state;
        this.isLoading = isLoading;
        this.flags = flags;
    }

    /**
     * changed is not stored. Only flags is kept, and it is passed on unchanged as the last
     * argument.
     */
    public ControlContentFunction(o0.p_2 owner, boolean enabled, D9.Function1 colors, String modifier, Icon state, boolean isLoading, int changed, int flags) {
        this.kind = 1;
        this.owner = owner;
        this.enabled = enabled;
        this.colors = colors;
        this.modifier = modifier;
        this.state = state;
        this.isLoading = isLoading;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Each case must cast the fields in the same order its constructor stored them.
                // Here flags gets its low bit set first.
                c0.n composer = (c0.n) obj;
                ((ToggleComposables) this.owner).drawToggle(this.enabled, (f3.u_2) this.colors, (o0.m_2) this.modifier, (H.k_2) this.state, this.isLoading, composer, c0.b_2.B(this.flags | 1));
                return Unit.INSTANCE;
            default:
                c0.n composer2 = (c0.n) obj;
                // Unlike case 0, flags is passed as a separate trailing argument and is not or'ed
                // with 1.
                ComponentsKt.SwitchItem((o0.p_2) this.owner, this.enabled, (D9.Function1) this.colors, (String) this.modifier, (Icon) this.state, this.isLoading, composer2, c0.b_2.B(1), this.flags);
                return Unit.INSTANCE;
        }
    }
}
