package app.library.delete;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.g0_2;

import components.ComponentManagerImpl;
import factories.PlayerAction;
import generated.GeneratedComponentManager;
import helpers.ContextHelper;
import listeners.ContextAvailableListener;
import app.parental2.ParentalActivity;

import net.soldenia.androidtv.ui.main.mylist.recordmenu.LibraryMenuActivity;

public abstract class ComponentActivityBase extends ParentalActivity implements GeneratedComponentManager {
   public ContextHelper contextHelper;
   public final Object componentLock = new Object();
   public volatile ComponentManagerImpl componentManager;
   public boolean injected = false;

   public ComponentActivityBase() {
      // Registered in the constructor so it runs once a context is available. The cast requires
      // every instance to be a LibraryMenuActivity.
      this.addOnContextAvailableListener(new ContextAvailableListener((LibraryMenuActivity)this, 4));
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   /**
    * Double-checked locking on a volatile field, so concurrent callers share one
    * ComponentManagerImpl.
    */
   public final ComponentManagerImpl getComponentManager() {
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized (lock) {
            if (this.componentManager == null) {
               this.componentManager = new ComponentManagerImpl((Activity)this);
            }
         }
      }

      return this.componentManager;
   }

   @Override
   public final g0_2 getDefaultViewModelProviderFactory() {
      return PlayerAction.withHiltFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Runs after super.onCreate. The helper is initialised only when it reports that it should
      // be.
      ContextHelper helper = this.getComponentManager().createContextHelper();
      this.contextHelper = helper;
      if (helper.shouldInitialize()) {
         helper.initialize(this.getDefaultViewModelCreationExtras());
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      ContextHelper helper = this.contextHelper;
      // Null if onCreate never ran. Clearing the field drops the helper's reference to this
      // destroyed activity.
      if (helper != null) {
         helper.activity = null;
      }
   }
}
