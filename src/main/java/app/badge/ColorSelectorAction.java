/*
 * Deferred color choice over a Style: each kind reads one selected/unselected color pair, and the
 * selected color wins only when the flag is set and that color is present.
 */
package app.badge;

import app.ui.model.Style;

public final class ColorSelectorAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final boolean selected;
    public final Style colors;

    public ColorSelectorAction(boolean selected, Style colors, int kind) {
        this.kind = kind;
        this.selected = selected;
        this.colors = colors;
    }

    @Override
    public final Object invoke() {
        v0.q_2 color;
        // Kind 0 reads the secondary pair, kind 1 the tertiary pair, and any other kind the
        // primary pair.
        switch (this.kind) {
            case 0:
                // The selected color is used only when one is set
                if (this.selected && (color = this.colors.selectedSecondaryColor) != null) {
                    return color;
                }
                return this.colors.secondaryColor;
            case 1:
                if (this.selected && (color = this.colors.selectedTertiaryColor) != null) {
                    return color;
                }
                return this.colors.tertiaryColor;
            default:
                long value;
                // The default branch returns a newly built v0.q_2 instead of a stored object. Its
                // value comes from the selected color's field a, or else from the long
                // primaryColor.
                if (this.selected && (color = this.colors.selectedPrimaryColor) != null) {
                    value = color.a;
                } else {
                    value = this.colors.primaryColor;
                }
                return new v0.q_2(value);
        }
    }
}
