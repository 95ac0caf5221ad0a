/*
 * Declares one static composition local and exposes it under several field names.
 */
package app.compose4;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.StaticProvidableCompositionLocal;

public abstract class CompositionDefaults {
    /**
     * The default factory creates a new Colors object, used when no value has been provided.
     */
    public static final ProvidableCompositionLocal providers = new StaticProvidableCompositionLocal(() -> new Colors());

    /** The same local, under the names that other callers give it. */
    public static final ProvidableCompositionLocal local = providers;
    public static final ProvidableCompositionLocal LocalDefaultColors = providers;
    public static final ProvidableCompositionLocal localColors = providers;
}
