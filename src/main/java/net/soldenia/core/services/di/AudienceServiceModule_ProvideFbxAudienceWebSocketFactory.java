/*
 * Supplies the WebSocketConnector for the audience feature. get() takes a ComponentActivity from
 * its provider, hands it to the AudienceServiceModule singleton and checks that the result is not
 * null before returning it. The constructor is private, so instances come only from create.
 * Nothing is cached, and each get() calls the module again.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.socket.events.WebSocketConnector;

import androidx.activity.ComponentActivity;

public final class AudienceServiceModule_ProvideFbxAudienceWebSocketFactory implements Factory<WebSocketConnector> {
  private final Provider<?> activityProvider;

  private AudienceServiceModule_ProvideFbxAudienceWebSocketFactory(
      Provider<?> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public WebSocketConnector get() {
    // The cast needs a ComponentActivity; a plain Activity from the provider throws
    // ClassCastException.
    return provideFbxAudienceWebSocket((ComponentActivity) activityProvider.get());
  }

  public static AudienceServiceModule_ProvideFbxAudienceWebSocketFactory create(
      Provider<?> activityProvider) {
    return new AudienceServiceModule_ProvideFbxAudienceWebSocketFactory(activityProvider);
  }

  /**
   * Static path for callers that already hold the ComponentActivity activity.
   */
  public static WebSocketConnector provideFbxAudienceWebSocket(ComponentActivity activity) {
    WebSocketConnector webSocket = AudienceServiceModule.INSTANCE.provideFbxAudienceWebSocket(activity);
    // A null from the module throws NullPointerException here instead of reaching callers.
    Preconditions.checkNotNullFromProvides(webSocket);
    return webSocket;
  }
}
