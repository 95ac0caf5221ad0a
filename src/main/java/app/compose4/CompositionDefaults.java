package app.compose4;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

import profile.settings.ScreenProviderFactory;

public abstract class CompositionDefaults {
    /**
     * A static local recomposes the whole subtree whenever its value changes, since reads are not
     * tracked.
     */
    public static final StaticProvidableCompositionLocal providers = new StaticProvidableCompositionLocal(new ScreenProviderFactory(5));
}
