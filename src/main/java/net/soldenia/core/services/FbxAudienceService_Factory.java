package net.soldenia.core.services;

import Wa.y_2;

import Y8.c_2;

import net.soldenia.core.repository.FbxAudienceRepositoryV1;
import net.soldenia.core.services.player.PlayerManager;

/**
 * Each field is a provider read again on every get(), so every call builds a new
 * FbxAudienceService. Nothing here caches the instance.
 */
public final class FbxAudienceService_Factory implements c_2 {
  private final c_2 coroutineScopeProvider;

  private final c_2 fbxAudienceRepositoryProvider;

  private final c_2 channelEpgServiceProvider;

  private final c_2 playerManagerProvider;

  private final c_2 modelProvider;

  private FbxAudienceService_Factory(c_2 coroutineScopeProvider,
      c_2 fbxAudienceRepositoryProvider,
      c_2 channelEpgServiceProvider,
      c_2 playerManagerProvider, c_2 modelProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.fbxAudienceRepositoryProvider = fbxAudienceRepositoryProvider;
    this.channelEpgServiceProvider = channelEpgServiceProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public FbxAudienceService get() {
    // Each cast must match its provider's type, or it throws ClassCastException here. A null from
    // modelProvider passes the String cast and reaches the service as the model.
    return newInstance((y_2) coroutineScopeProvider.get(), (FbxAudienceRepositoryV1) fbxAudienceRepositoryProvider.get(), (ChannelEpgService) channelEpgServiceProvider.get(), (PlayerManager) playerManagerProvider.get(), (String) modelProvider.get());
  }

  public static FbxAudienceService_Factory create(
      c_2 coroutineScopeProvider,
      c_2 fbxAudienceRepositoryProvider,
      c_2 channelEpgServiceProvider,
      c_2 playerManagerProvider, c_2 modelProvider) {
    return new FbxAudienceService_Factory(coroutineScopeProvider, fbxAudienceRepositoryProvider, channelEpgServiceProvider, playerManagerProvider, modelProvider);
  }

  /**
   * Static path for callers that already hold all five dependencies and need no providers.
   */
  public static FbxAudienceService newInstance(y_2 coroutineScope,
      FbxAudienceRepositoryV1 fbxAudienceRepository, ChannelEpgService channelEpgService,
      PlayerManager playerManager, String model) {
    return new FbxAudienceService(coroutineScope, fbxAudienceRepository, channelEpgService, playerManager, model);
  }
}
