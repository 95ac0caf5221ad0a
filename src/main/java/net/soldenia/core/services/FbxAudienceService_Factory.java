/*
 * Builds an FbxAudienceService from five raw providers, one per constructor argument. Each get()
 * asks every provider for a value, casts it and passes it to newInstance, which calls the
 * constructor, so this factory keeps no built service of its own. The constructor is private, so
 * create is the way to wrap a set of providers. Callers that already hold resolved arguments can
 * call newInstance directly.
 */
package net.soldenia.core.services;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Provider;

import net.soldenia.core.repository.FbxAudienceRepositoryV1;
import net.soldenia.core.services.player.PlayerManager;

public final class FbxAudienceService_Factory implements Provider {
  private final Provider coroutineScopeProvider;

  private final Provider fbxAudienceRepositoryProvider;

  private final Provider channelEpgServiceProvider;

  private final Provider playerManagerProvider;

  /**
   * Must yield a String, which is passed as the model argument.
   */
  private final Provider modelProvider;

  private FbxAudienceService_Factory(Provider coroutineScopeProvider,
      Provider fbxAudienceRepositoryProvider,
      Provider channelEpgServiceProvider,
      Provider playerManagerProvider, Provider modelProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.fbxAudienceRepositoryProvider = fbxAudienceRepositoryProvider;
    this.channelEpgServiceProvider = channelEpgServiceProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public FbxAudienceService get() {
    // Java evaluates arguments left to right, so the providers are asked in field order. A
    // provider that throws, or that yields the wrong type (ClassCastException), stops the ones
    // after it from being asked.
    return newInstance((CoroutineScope) coroutineScopeProvider.get(), (FbxAudienceRepositoryV1) fbxAudienceRepositoryProvider.get(), (ChannelEpgService) channelEpgServiceProvider.get(), (PlayerManager) playerManagerProvider.get(), (String) modelProvider.get());
  }

  public static FbxAudienceService_Factory create(
      Provider coroutineScopeProvider,
      Provider fbxAudienceRepositoryProvider,
      Provider channelEpgServiceProvider,
      Provider playerManagerProvider, Provider modelProvider) {
    return new FbxAudienceService_Factory(coroutineScopeProvider, fbxAudienceRepositoryProvider, channelEpgServiceProvider, playerManagerProvider, modelProvider);
  }

  public static FbxAudienceService newInstance(CoroutineScope coroutineScope,
      FbxAudienceRepositoryV1 fbxAudienceRepository, ChannelEpgService channelEpgService,
      PlayerManager playerManager, String model) {
    return new FbxAudienceService(coroutineScope, fbxAudienceRepository, channelEpgService, playerManager, model);
  }
}
