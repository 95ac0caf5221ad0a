package net.soldenia.core.services.di;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.socket.events.WebSocketConnector;

import androidx.activity.ComponentActivity;

import net.soldenia.core.repository.FbxAudienceRepositoryV1;

public final class AudienceServiceModule_ProvideFbxAudienceRepositoryV1Factory implements Factory<FbxAudienceRepositoryV1> {
  private final Provider<?> activityProvider;

  private final Provider<?> webSocketProvider;

  private final Provider<?> isEnabledProvider;

  private AudienceServiceModule_ProvideFbxAudienceRepositoryV1Factory(
      Provider<?> activityProvider, Provider<?> webSocketProvider,
      Provider<?> isEnabledProvider) {
    this.activityProvider = activityProvider;
    this.webSocketProvider = webSocketProvider;
    this.isEnabledProvider = isEnabledProvider;
  }

  @Override
  public FbxAudienceRepositoryV1 get() {
    // The Boolean from isEnabledProvider is unboxed into a boolean, so a null there throws
    // NullPointerException. activityProvider must yield an ComponentActivity, not a plain Activity.
    return provideFbxAudienceRepositoryV1((ComponentActivity) activityProvider.get(), (WebSocketConnector) webSocketProvider.get(), (Boolean) isEnabledProvider.get());
  }

  public static AudienceServiceModule_ProvideFbxAudienceRepositoryV1Factory create(
      Provider<?> activityProvider, Provider<?> webSocketProvider,
      Provider<?> isEnabledProvider) {
    return new AudienceServiceModule_ProvideFbxAudienceRepositoryV1Factory(activityProvider, webSocketProvider, isEnabledProvider);
  }

  /**
   * Unlike the sibling providers, this returns the module's result directly without passing it to
   * Preconditions.checkNotNullFromProvides.
   */
  public static FbxAudienceRepositoryV1 provideFbxAudienceRepositoryV1(ComponentActivity activity,
      WebSocketConnector webSocket, boolean isEnabled) {
    return AudienceServiceModule.INSTANCE.provideFbxAudienceRepositoryV1(activity, webSocket, isEnabled);
  }
}
