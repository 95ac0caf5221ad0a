/*
 * ControlState variant for the disabled case that also records whether the control is visible.
 * Equality and the hash use that flag only, so there are just two distinguishable values. toString
 * prints Disabled(visible=...).
 */
package app.player3;

public final class DisabledState extends ControlState {

    public final boolean visible;

    public DisabledState(boolean visible) {
        this.visible = visible;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DisabledState) {
                DisabledState disabledState = (DisabledState) obj;
                if (this.visible == disabledState.visible) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.visible);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Disabled(visible=");
        return sb.append(this.visible).append(')').toString();
    }
}
