/*
 * A Component that owns one StateStore, created along with the holder.
 */
package app.state;

import di.Component;

public final class StateHolder implements Component {
    public final StateStore store = new StateStore();
}
