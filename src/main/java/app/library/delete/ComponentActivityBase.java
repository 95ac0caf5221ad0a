package app.library.delete;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import app.di.ActivityComponent;
import app.parental2.ParentalActivity;

public abstract class ComponentActivityBase extends ParentalActivity implements GeneratedComponentManager {
   public SavedStateHandleHolder contextHelper;
   public final Object componentLock = new Object();
   public volatile ActivityComponentManager componentManager;
   public boolean injected = false;

   public ComponentActivityBase() {
      // Registered in the constructor so it runs once a context is available: injected once, it gets
      // the parental fragment that ParentalActivity reads in onCreate from the activity component.
      this.addOnContextAvailableListener(context -> {
         if (!this.injected) {
            this.injected = true;
            this.cydaZaComponent = ((ActivityComponent)this.generatedComponent()).getParentalFragment();
         }
      });
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   /**
    * Double-checked locking on a volatile field, so concurrent callers share one
    * ActivityComponentManager.
    */
   public final ActivityComponentManager getComponentManager() {
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized (lock) {
            if (this.componentManager == null) {
               this.componentManager = new ActivityComponentManager((Activity)this);
            }
         }
      }

      return this.componentManager;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Runs after super.onCreate. The helper is initialised only when it reports that it should
      // be.
      SavedStateHandleHolder helper = this.getComponentManager().getSavedStateHandleHolder();
      this.contextHelper = helper;
      if (helper.isInvalid()) {
         helper.setExtras(this.getDefaultViewModelCreationExtras());
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      SavedStateHandleHolder helper = this.contextHelper;
      // Null if onCreate never ran. Clearing drops the saved state kept for this destroyed
      // activity.
      if (helper != null) {
         helper.clear();
      }
   }
}
