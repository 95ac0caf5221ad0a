/*
 * Empty interface that declares no methods for implementers to supply.
 */
package app.badge;

public interface ControlCallbacks {
}
