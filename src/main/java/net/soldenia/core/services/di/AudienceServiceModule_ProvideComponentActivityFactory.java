package net.soldenia.core.services.di;

import W4.g_2;

import Y8.c_2;

import android.app.Activity;

import activity.l_2;

/**
 * Turns the provided Activity into an l_2 through the AudienceServiceModule singleton. Nothing is
 * cached, so each get() asks the module again.
 */
public final class AudienceServiceModule_ProvideComponentActivityFactory implements c_2 {
  private final c_2 activityProvider;

  private AudienceServiceModule_ProvideComponentActivityFactory(
      c_2 activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public l_2 get() {
    return provideComponentActivity((Activity) activityProvider.get());
  }

  public static AudienceServiceModule_ProvideComponentActivityFactory create(
      c_2 activityProvider) {
    return new AudienceServiceModule_ProvideComponentActivityFactory(activityProvider);
  }

  /**
   * Static path for callers that already hold an Activity.
   */
  public static l_2 provideComponentActivity(Activity activity) {
    l_2 componentActivity = AudienceServiceModule.INSTANCE.provideComponentActivity(activity);
    g_2.k(componentActivity);
    return componentActivity;
  }
}
