package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.app.Activity;

import activity.l_2;

/**
 * Turns the provided Activity into an l_2 through the AudienceServiceModule singleton. Nothing is
 * cached, so each get() asks the module again.
 */
public final class AudienceServiceModule_ProvideComponentActivityFactory implements Factory<l_2> {
  private final Provider<?> activityProvider;

  private AudienceServiceModule_ProvideComponentActivityFactory(
      Provider<?> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public l_2 get() {
    return provideComponentActivity((Activity) activityProvider.get());
  }

  public static AudienceServiceModule_ProvideComponentActivityFactory create(
      Provider<?> activityProvider) {
    return new AudienceServiceModule_ProvideComponentActivityFactory(activityProvider);
  }

  /**
   * Static path for callers that already hold an Activity.
   */
  public static l_2 provideComponentActivity(Activity activity) {
    l_2 componentActivity = AudienceServiceModule.INSTANCE.provideComponentActivity(activity);
    Preconditions.checkNotNullFromProvides(componentActivity);
    return componentActivity;
  }
}
