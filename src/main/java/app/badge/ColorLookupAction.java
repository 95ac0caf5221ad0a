/*
 * Deferred color choice that returns one of two colors from its captured colors object, depending
 * on the selected flag and on which kind of colors object was captured.
 */
package app.badge;

import app.ui.model.ColorState;
import app.ui.model.ColorStyle;

public final class ColorLookupAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final boolean selected;
    public final Object colors;

    public ColorLookupAction(boolean selected, Object colors, int kind) {
        this.kind = kind;
        this.selected = selected;
        this.colors = colors;
    }

    @Override
    public final Object invoke() {
        // Kind 0 expects colors to be a ColorState and every other kind a ColorStyle, so a
        // mismatched pair fails the cast with ClassCastException when invoked.
        switch (this.kind) {
            case 0:
                ColorState colorState = (ColorState) this.colors;
                // Kind 0 builds a new v0.q_2 from the chosen focused or unfocused field.
                return new v0.q_2(this.selected ? colorState.focused : colorState.unfocused);
            default:
                ColorStyle colorStyle = (ColorStyle) this.colors;
                v0.q_2 focusedColor;
                // Falls back to the plain color when no focused color is set
                if (this.selected && (focusedColor = colorStyle.focusedColor) != null) {
                    return focusedColor;
                }
                return colorStyle.color;
        }
    }
}
