package app.badge;

/**
 * Immutable color triple. equals compares each field through v0.q_2.c, not by raw long equality.
 */
public final class StateColors {
    public final long textColor;
    public final long backgroundColor;
    public final long iconTint;

    /**
     * mask is used only here. When its bit is set, the passed iconTint is replaced whatever its
     * value.
     */
    public StateColors(int mask, long textColor, long backgroundColor, long iconTint) {
        // Bit 4 of the default-argument mask selects the default icon tint
        iconTint = (mask & 4) != 0 ? v0.q_2.h : iconTint;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.iconTint = iconTint;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StateColors)) {
            return false;
        }
        StateColors stateColors = (StateColors) obj;
        if (v0.q_2.c(this.textColor, stateColors.textColor) && v0.q_2.c(this.backgroundColor, stateColors.backgroundColor) && v0.q_2.c(this.iconTint, stateColors.iconTint)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = v0.q_2.i;
        // Chains textColor, backgroundColor and iconTint with multiplier 31, the same three fields
        // equals compares.
        return A1.c_2.e(this.iconTint, A1.c_2.e(this.backgroundColor, Long.hashCode(this.textColor) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        String textColorText = v0.q_2.i(this.textColor);
        String backgroundColorText = v0.q_2.i(this.backgroundColor);
        String iconTintText = v0.q_2.i(this.iconTint);
        return d.v.i(p0.m_2.n("StateColors(textColor=", textColorText, ", backgroundColor=", backgroundColorText, ", iconTint="), iconTintText, ", strokeColor=null)");
    }
}
