/*
 * Contract for a host that supplies an analytics EventKey.
 */
package app.ui.base;

import app.analytics.events.EventKey;

public interface NavigationHost {

    public abstract EventKey getEventKey();
}
