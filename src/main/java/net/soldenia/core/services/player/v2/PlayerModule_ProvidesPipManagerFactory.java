/*
 * Supplies the PlayerPipManager that PlayerModule makes from an Android Context. get pulls the
 * Context from its provider each time and goes through the static providesPipManager, which makes
 * the module call and does the null check.
 */
package net.soldenia.core.services.player.v2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import javax.inject.Provider;

/** The Dagger factory of PlayerModule.providesPipManager; each call goes back to the module. */
public final class PlayerModule_ProvidesPipManagerFactory implements Factory<PlayerPipManager> {
    private final Provider<Context> contextProvider;

    public PlayerModule_ProvidesPipManagerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PlayerPipManager get() {
        return providesPipManager(contextProvider.get());
    }

    public static PlayerModule_ProvidesPipManagerFactory create(Provider<Context> contextProvider) {
        return new PlayerModule_ProvidesPipManagerFactory(contextProvider);
    }

    public static PlayerPipManager providesPipManager(Context context) {
        PlayerPipManager instance = PlayerModule.INSTANCE.providesPipManager(context);
        // A null manager from the module fails here with a NullPointerException rather than
        // reaching callers.
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
