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
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof ButtonColors)) {
            return false;
        }
        ButtonColors buttonColors = (ButtonColors) other;
        // Fields are compared pairwise as raw colour values, from color1 to color12. Equality
        // needs all twelve to match.
        return this.color1 == buttonColors.color1 && this.color2 == buttonColors.color2 && this.color3 == buttonColors.color3 && this.color4 == buttonColors.color4 && this.color5 == buttonColors.color5 && this.color6 == buttonColors.color6 && this.color7 == buttonColors.color7 && this.color8 == buttonColors.color8 && this.color9 == buttonColors.color9 && this.color10 == buttonColors.color10 && this.color11 == buttonColors.color11 && this.color12 == buttonColors.color12;
    }

    @Override
    public final int hashCode() {
        // Folds color1 through color11 with mix, passing 31 at each step, then adds color12
        // last. Keep this in step with equals so that equal objects hash equally.
        return Long.hashCode(this.color12) + mix(this.color11, mix(this.color10, mix(this.color9, mix(this.color8, mix(this.color7, mix(this.color6, mix(this.color5, mix(this.color4, mix(this.color3, mix(this.color2, Long.hashCode(this.color1) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    /**
     * One step of the data-class hash: adds the hash of value to acc, then multiplies by factor.
     */
    private static int mix(long value, int acc, int factor) {
        return (acc + Long.hashCode(value)) * factor;
    }
}
