package app.badge;

/**
 * Holds twelve colours as raw long values. equals and hashCode both cover all twelve, so a new
 * field needs a term in each.
 */
public final class ButtonColors {
    public final long color1;
    public final long color10;
    public final long color11;
    public final long color12;
    public final long color2;
    public final long color3;
    public final long color4;
    public final long color5;
    public final long color6;
    public final long color7;
    public final long color8;
    public final long color9;

    public ButtonColors(long color1, long color2, long color3, long color4, long color5, long color6, long color7, long color8, long color9, long color10, long color11, long color12) {
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
        this.color5 = color5;
        this.color6 = color6;
        this.color7 = color7;
        this.color8 = color8;
        this.color9 = color9;
        this.color10 = color10;
        this.color11 = color11;
        this.color12 = color12;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof ButtonColors)) {
            return false;
        }
        ButtonColors buttonColors = (ButtonColors) obj;
        // Fields are compared pairwise through v0.q_2.c, from color1 to color12. Equality needs
        // all twelve to match.
        return v0.q_2.c(this.color1, buttonColors.color1) && v0.q_2.c(this.color2, buttonColors.color2) && v0.q_2.c(this.color3, buttonColors.color3) && v0.q_2.c(this.color4, buttonColors.color4) && v0.q_2.c(this.color5, buttonColors.color5) && v0.q_2.c(this.color6, buttonColors.color6) && v0.q_2.c(this.color7, buttonColors.color7) && v0.q_2.c(this.color8, buttonColors.color8) && v0.q_2.c(this.color9, buttonColors.color9) && v0.q_2.c(this.color10, buttonColors.color10) && v0.q_2.c(this.color11, buttonColors.color11) && v0.q_2.c(this.color12, buttonColors.color12);
    }

    @Override
    public final int hashCode() {
        int i = v0.q_2.i;
        // Folds color1 through color11 with A1.c_2.e, passing 31 at each step, then adds color12
        // last. Keep this in step with equals so that equal objects hash equally.
        return Long.hashCode(this.color12) + A1.c_2.e(this.color11, A1.c_2.e(this.color10, A1.c_2.e(this.color9, A1.c_2.e(this.color8, A1.c_2.e(this.color7, A1.c_2.e(this.color6, A1.c_2.e(this.color5, A1.c_2.e(this.color4, A1.c_2.e(this.color3, A1.c_2.e(this.color2, Long.hashCode(this.color1) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }
}
