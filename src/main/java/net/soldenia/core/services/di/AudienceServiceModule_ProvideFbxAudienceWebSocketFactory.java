package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.socket.events.o;

import activity.l_2;

/**
 * Each get() asks the module for a web socket again. Whether callers share one instance depends on
 * scoping outside this class.
 */
public final class AudienceServiceModule_ProvideFbxAudienceWebSocketFactory implements Factory<o> {
  private final Provider<?> activityProvider;

  private AudienceServiceModule_ProvideFbxAudienceWebSocketFactory(
      Provider<?> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public o get() {
    return provideFbxAudienceWebSocket((l_2) activityProvider.get());
  }

  public static AudienceServiceModule_ProvideFbxAudienceWebSocketFactory create(
      Provider<?> activityProvider) {
    return new AudienceServiceModule_ProvideFbxAudienceWebSocketFactory(activityProvider);
  }

  /**
   * Static path for callers that already hold the l_2 activity.
   */
  public static o provideFbxAudienceWebSocket(l_2 activity) {
    o webSocket = AudienceServiceModule.INSTANCE.provideFbxAudienceWebSocket(activity);
    Preconditions.checkNotNullFromProvides(webSocket);
    return webSocket;
  }
}
