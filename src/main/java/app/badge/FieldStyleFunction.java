package app.badge;

import o9.Unit;

/**
 * Captures one MediaComposablesKt.TitledRow call so it can run again with a new composer. flags is
 * passed with its low bit set and mask as given, and neither is read here.
 */
public final class FieldStyleFunction implements D9.Function2 {
    public final o0.p_2 label;
    public final o0.p_2 placeholder;
    public final o0.p_2 value;
    public final String title;
    public final String hint;
    public final Y0.J_2 leadingIcon;
    public final Y0.J_2 trailingIcon;
    public final float fraction;
    public final long width;
    public final boolean enabled;
    public final int flags;
    public final int mask;

    public FieldStyleFunction(o0.p_2 label, o0.p_2 placeholder, o0.p_2 value, String title, String hint, Y0.J_2 leadingIcon, Y0.J_2 trailingIcon, float fraction, long width, boolean enabled, int flags, int mask) {
        this.label = label;
        this.placeholder = placeholder;
        this.value = value;
        this.title = title;
        this.hint = hint;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.fraction = fraction;
        this.width = width;
        this.enabled = enabled;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        c0.n composer = (c0.n) obj;
        MediaComposablesKt.TitledRow(this.label, this.placeholder, this.value, this.title, this.hint, this.leadingIcon, this.trailingIcon, this.fraction, this.width, this.enabled, composer, c0.b_2.B(this.flags | 1), this.mask);
        return Unit.INSTANCE;
    }
}
