/*
 * Base activity that wires Hilt injection by hand. The constructor registers a listener that calls
 * inject, which fills BaseActivity's appEventService from the activity component's parent. The
 * component manager is created lazily under componentLock; the volatile field is read first, so
 * calls after creation skip the lock. onCreate takes the saved-state holder from the manager and
 * gives it creation extras when it is invalid, and onDestroy clears it.
 */
package app.ui.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivityComponentBinder;

import app.di.ActivityComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import net.soldenia.core.services.event.AppEventService;

public abstract class HiltActivity extends FragmentActivity implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public SavedStateHandleHolder dialogHolder;

    public HiltActivity() {
        super();

        // Registered in the constructor, so it is in place before onCreate runs: injects this activity.
        addOnContextAvailableListener(context -> inject());
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }

        return componentManager;
    }

    public void inject() {
        // The flag limits injection to the first call, however many times inject runs.
        if (injected) {
            return;
        }

        injected = true;
        // The cast requires the generated component to be a BaseActivityComponentBinder and an
        // ActivityComponent. Any other component throws ClassCastException.
        BaseActivityComponentBinder injector = (BaseActivityComponentBinder) this.generatedComponent();

        // The injected field lives on BaseActivity.
        ((BaseActivity) this).appEventService = (AppEventService) ((ActivityComponent) injector).parent.self.get();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so that Hilt can create view models for this activity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialogHolder = getComponentManager().getSavedStateHandleHolder();

        // Extras are set only on an invalid holder, so a valid holder keeps what it has.
        if (dialogHolder.isInvalid()) {
            dialogHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The field stays null if onCreate never reached the assignment, and in that case nothing
        // is cleared.
        SavedStateHandleHolder dialogHolder = this.dialogHolder;
        if (dialogHolder != null) {
            dialogHolder.clear();
        }
    }
}
