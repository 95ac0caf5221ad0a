/*
 * Supplies the PlayerQualityController that PlayerModule builds from a NetworkService and a
 * ParentalControl. get draws one value from each provider and hands both to the static method,
 * which calls the module and refuses a null result. create takes the two providers in the same
 * order as the constructor.
 */
package net.soldenia.core.services.player.v2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.player7.PlayerQualityController;
import net.soldenia.core.services.NetworkService;
import app.player7.ParentalControl;
import javax.inject.Provider;

/** The Dagger factory of PlayerModule.providesPlayerQualityConstraintHandler; each call goes back to the module. */
public final class PlayerModule_ProvidesPlayerQualityConstraintHandlerFactory implements Factory<PlayerQualityController> {
    private final Provider<NetworkService> networkServiceProvider;
    /**
     * Holds the ParentalControl provider; its value becomes the module's second argument.
     */
    private final Provider<ParentalControl> playerControllerProvider;

    public PlayerModule_ProvidesPlayerQualityConstraintHandlerFactory(Provider<NetworkService> networkServiceProvider, Provider<ParentalControl> playerControllerProvider) {
        this.networkServiceProvider = networkServiceProvider;
        this.playerControllerProvider = playerControllerProvider;
    }

    @Override
    public PlayerQualityController get() {
        // Argument order matters: the module takes the network service first, then the
        // ParentalControl.
        return providesPlayerQualityConstraintHandler(networkServiceProvider.get(), playerControllerProvider.get());
    }

    public static PlayerModule_ProvidesPlayerQualityConstraintHandlerFactory create(Provider<NetworkService> networkServiceProvider, Provider<ParentalControl> playerControllerProvider) {
        return new PlayerModule_ProvidesPlayerQualityConstraintHandlerFactory(networkServiceProvider, playerControllerProvider);
    }

    public static PlayerQualityController providesPlayerQualityConstraintHandler(NetworkService networkService, ParentalControl playerController) {
        PlayerQualityController instance = PlayerModule.INSTANCE.providesPlayerQualityConstraintHandler(networkService, playerController);
        // A null controller fails with a NullPointerException.
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
