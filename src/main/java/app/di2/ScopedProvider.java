/*
 * Marker subtype of Provider with no members of its own. DoubleCheckProvider implements it.
 */
package app.di2;

import javax.inject.Provider;

public interface ScopedProvider extends Provider {
}
