/*
 * Wraps a list of ad states; equality, hash and text all delegate to that list, so two instances
 * match when their lists hold equal elements in the same order.
 */
package ads.scte35;

import java.util.ArrayList;

public final class UpidState {
    public final ArrayList adsStates;

    public UpidState(ArrayList adsStates) {
        this.adsStates = adsStates;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof UpidState) && this.adsStates.equals(((UpidState) obj).adsStates));
    }

    @Override
    public final int hashCode() {
        return this.adsStates.hashCode();
    }

    @Override
    public final String toString() {
        return "UpidState(adsStates=" + this.adsStates + ")";
    }
}
