/*
 * Immutable pair of flags for whether npvr and seek actions apply. equals compares these two
 * flags. hashCode and toString also fold in a fixed replay value of false.
 */
package app.dispatch3;

public final class ActionsToShow {
    public final boolean npvr;
    public final boolean seek;

    public ActionsToShow(boolean npvr, boolean seek) {
        this.npvr = npvr;
        this.seek = seek;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ActionsToShow) {
            ActionsToShow actionsToShow = (ActionsToShow) obj;
            actionsToShow.getClass();
            if (this.npvr == actionsToShow.npvr && this.seek == actionsToShow.seek) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Example: npvr=true and seek=false give (1237*31+1231)*31+1237 = 1228155.
        int hash = (Boolean.hashCode(false) * 31 + Boolean.hashCode(this.npvr)) * 31;
        return Boolean.hashCode(this.seek) + hash;
    }

    public final String toString() {
        return new StringBuilder("ActionsToShow(replay=false, npvr=").append(this.npvr).append(", seek=").append(this.seek).append(")").toString();
    }
}
