package net.soldenia.core.services.di;

import W4.g_2;

import Y8.c_2;

import app.socket.events.o;

import activity.l_2;

/**
 * Each get() asks the module for a web socket again. Whether callers share one instance depends on
 * scoping outside this class.
 */
public final class AudienceServiceModule_ProvideFbxAudienceWebSocketFactory implements c_2 {
  private final c_2 activityProvider;

  private AudienceServiceModule_ProvideFbxAudienceWebSocketFactory(
      c_2 activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public o get() {
    return provideFbxAudienceWebSocket((l_2) activityProvider.get());
  }

  public static AudienceServiceModule_ProvideFbxAudienceWebSocketFactory create(
      c_2 activityProvider) {
    return new AudienceServiceModule_ProvideFbxAudienceWebSocketFactory(activityProvider);
  }

  /**
   * Static path for callers that already hold the l_2 activity.
   */
  public static o provideFbxAudienceWebSocket(l_2 activity) {
    o webSocket = AudienceServiceModule.INSTANCE.provideFbxAudienceWebSocket(activity);
    g_2.k(webSocket);
    return webSocket;
  }
}
