package app.ui.base;

import D5.C_2;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.callbacks.ContextAvailableCallback;
import app.di.ActivityComponent;

import net.soldenia.core.services.event.AppEventService;

public abstract class HiltActivity extends FragmentActivity implements X8.b_2 {

    public volatile U8.b_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public C_2 dialogHolder;

    public HiltActivity() {
        super();

        // Registered in the constructor, so it is in place before onCreate runs.
        addOnContextAvailableListener(new ContextAvailableCallback((BaseActivity) this, 5));
    }

    /**
     * Double-checked lazy creation; the volatile field and componentLock make all threads share
     * one manager.
     */
    public final U8.b_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new U8.b_2((Activity) this);
                }
            }
        }

        return componentManager;
    }

    /**
     * Runs at most once per instance. The flag is set before the lookup, so a failed injection is
     * not attempted again.
     */
    public void inject() {
        if (injected) {
            return;
        }

        injected = true;
        HiltActivityInjector injector = (HiltActivityInjector) this.generatedComponent();

        // The injected field lives on BaseActivity.
        ((BaseActivity) this).appEventService = (AppEventService) ((ActivityComponent) injector).parent.self.get();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory rather than replacing it.
        return a.a_2.B(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialogHolder = getComponentManager().b();

        if (dialogHolder.g()) {
            dialogHolder.r(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null if onCreate did not reach the assignment, so the check is needed.
        C_2 dialogHolder = this.dialogHolder;
        if (dialogHolder != null) {
            dialogHolder.c = null;
        }
    }
}
