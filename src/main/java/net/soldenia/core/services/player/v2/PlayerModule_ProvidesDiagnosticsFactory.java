package net.soldenia.core.services.player.v2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import diagnostics.Logger2;
import net.soldenia.core.services.player.PlayerErrorReporterService;
import javax.inject.Provider;

/** The Dagger factory of PlayerModule.providesDiagnostics; each call goes back to the module. */
public final class PlayerModule_ProvidesDiagnosticsFactory implements Factory<Logger2> {
    private final Provider<PlayerErrorReporterService> playerErrorReporterServiceProvider;

    public PlayerModule_ProvidesDiagnosticsFactory(Provider<PlayerErrorReporterService> playerErrorReporterServiceProvider) {
        this.playerErrorReporterServiceProvider = playerErrorReporterServiceProvider;
    }

    @Override
    public Logger2 get() {
        return providesDiagnostics(playerErrorReporterServiceProvider.get());
    }

    public static PlayerModule_ProvidesDiagnosticsFactory create(Provider<PlayerErrorReporterService> playerErrorReporterServiceProvider) {
        return new PlayerModule_ProvidesDiagnosticsFactory(playerErrorReporterServiceProvider);
    }

    public static Logger2 providesDiagnostics(PlayerErrorReporterService playerErrorReporterService) {
        Logger2 instance = PlayerModule.INSTANCE.providesDiagnostics(playerErrorReporterService);
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
