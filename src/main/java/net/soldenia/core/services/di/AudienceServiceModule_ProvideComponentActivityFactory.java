/*
 * get() reads an Activity from its provider and passes it through the static
 * provideComponentActivity, which asks the module and then checks the result. Code that already
 * holds an Activity can call the static method and skip the provider.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.app.Activity;

import androidx.activity.ComponentActivity;

/**
 * Turns the provided Activity into an ComponentActivity through the AudienceServiceModule singleton. Nothing is
 * cached, so each get() asks the module again.
 */
public final class AudienceServiceModule_ProvideComponentActivityFactory implements Factory<ComponentActivity> {
  private final Provider<?> activityProvider;

  private AudienceServiceModule_ProvideComponentActivityFactory(
      Provider<?> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ComponentActivity get() {
    // The provider's value is cast to Activity, and any other type fails with ClassCastException.
    return provideComponentActivity((Activity) activityProvider.get());
  }

  public static AudienceServiceModule_ProvideComponentActivityFactory create(
      Provider<?> activityProvider) {
    return new AudienceServiceModule_ProvideComponentActivityFactory(activityProvider);
  }

  public static ComponentActivity provideComponentActivity(Activity activity) {
    ComponentActivity componentActivity = AudienceServiceModule.INSTANCE.provideComponentActivity(activity);
    // Throws NullPointerException when the module returns null, so neither get() nor the static
    // path ever returns null.
    Preconditions.checkNotNullFromProvides(componentActivity);
    return componentActivity;
  }
}
