/*
 * Supplies the Diagnostics object that PlayerModule builds around a PlayerErrorReporterService.
 * get draws the reporter from its provider and hands it to the static providesDiagnostics, which
 * makes the module call and does the null check; create wraps the reporter's provider in a new
 * factory.
 */
package net.soldenia.core.services.player.v2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import diagnostics.Diagnostics;
import net.soldenia.core.services.player.PlayerErrorReporterService;
import javax.inject.Provider;

/** The Dagger factory of PlayerModule.providesDiagnostics; each call goes back to the module. */
public final class PlayerModule_ProvidesDiagnosticsFactory implements Factory<Diagnostics> {
    private final Provider<PlayerErrorReporterService> playerErrorReporterServiceProvider;

    public PlayerModule_ProvidesDiagnosticsFactory(Provider<PlayerErrorReporterService> playerErrorReporterServiceProvider) {
        this.playerErrorReporterServiceProvider = playerErrorReporterServiceProvider;
    }

    @Override
    public Diagnostics get() {
        // The reporter is drawn from its provider on every call, before the module runs.
        return providesDiagnostics(playerErrorReporterServiceProvider.get());
    }

    public static PlayerModule_ProvidesDiagnosticsFactory create(Provider<PlayerErrorReporterService> playerErrorReporterServiceProvider) {
        return new PlayerModule_ProvidesDiagnosticsFactory(playerErrorReporterServiceProvider);
    }

    public static Diagnostics providesDiagnostics(PlayerErrorReporterService playerErrorReporterService) {
        Diagnostics instance = PlayerModule.INSTANCE.providesDiagnostics(playerErrorReporterService);
        // Throws a NullPointerException when the module returns null.
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
