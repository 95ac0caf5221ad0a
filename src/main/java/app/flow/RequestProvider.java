/*
 * Single-method hook returning kotlin Unit, so it is called only for its side effects.
 */
package app.flow;

import kotlin.Unit;

public interface RequestProvider {
    Unit provide();
}
