/*
 * Hilt base fragment whose viewType picks one of two injection paths: 0 uses initInjector and the
 * channel-list injector, any other value uses initInjectorLegacy and the screen injector. On
 * attach it first lets the superclass attach, then creates the wrapped context once, then runs
 * injection once, guarded by injected. getContext and onGetLayoutInflater hand out context
 * wrappers tied to this fragment, and generatedComponent lazily builds one
 * FragmentComponentManager that all later calls reuse. The two initializers are identical, so the
 * branches differ only in which injector and fragment types they cast to.
 */
package app.channel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.ui.base.ScreenFragment;
import app.screen.ScreenFragmentInjector;
import app.ui.base.MainFragment;

public abstract class HiltFragmentBase extends MainFragment implements GeneratedComponentManager<Object> {
    /**
     * Wrapped context, null until the first initInjector or initInjectorLegacy call and never
     * replaced after that.
     */
    public ContextWrapper componentManager;
    /**
     * volatile so that the unlocked null check in generatedComponent sees a fully built manager
     * from another thread.
     */
    public volatile FragmentComponentManager component;
    /**
     * Set from FragmentGetContextFix at the moment componentManager is created; while true,
     * getContext keeps returning the wrapper even after the base context is gone.
     */
    public boolean contextReady;
    public final Object lock;
    /**
     * Set before the injector lookup, so a second attach of the same instance does not inject
     * again.
     */
    public boolean injected;
    /**
     * Fixed at construction; it also chooses the layout id handed to MainFragment.
     */
    public final int viewType;

    @Override
    public final void onAttach(Context context) {
        switch (viewType) {
            case 0: {
            super.onAttach(context);
            initInjector();
            if (!injected) {
                injected = true;
                // Both casts throw ClassCastException if a viewType 0 instance is not a
                // ChannelsMainFragment or its component is not a ChannelListFragmentInjector.
                ChannelListFragmentInjector injector = (ChannelListFragmentInjector)this.generatedComponent();
                ChannelsMainFragment fragment = (ChannelsMainFragment)this;
                injector.getClass();
            }
            return;
            }
            default: {
            super.onAttach(context);
            initInjectorLegacy();
            if (!injected) {
                injected = true;
                ScreenFragmentInjector injector = (ScreenFragmentInjector)this.generatedComponent();
                ScreenFragment fragment = (ScreenFragment)this;
                injector.getClass();
            }
            return;
            }
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        switch (viewType) {
            case 0: {
            super.onAttach(activity);
            // Passes on the first attach, while componentManager is still null, or when
            // the activity found from componentManager is this same activity. Otherwise it fails with the
            // given message.
            Preconditions.checkState(this.componentManager == null || FragmentComponentManager.findActivity(this.componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
            // Must come after the check: initInjector keeps any existing wrapper, so a different
            // activity has to be caught before this call.
            initInjector();
            if (!injected) {
                injected = true;
                ChannelListFragmentInjector injector = (ChannelListFragmentInjector)this.generatedComponent();
                ChannelsMainFragment fragment = (ChannelsMainFragment)this;
                injector.getClass();
            }
            return;
            }
            default: {
            super.onAttach(activity);
            Preconditions.checkState(this.componentManager == null || FragmentComponentManager.findActivity(this.componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
            initInjectorLegacy();
            if (!injected) {
                injected = true;
                ScreenFragmentInjector injector = (ScreenFragmentInjector)this.generatedComponent();
                ScreenFragment fragment = (ScreenFragment)this;
                injector.getClass();
            }
            }
        }
    }

    /**
     * Example: viewType 1 passes layout id 0 to MainFragment; 0 or any other value passes the
     * fixed layout id.
     */
    public HiltFragmentBase(int viewType) {
        // Variant 1 has no content layout
        super(viewType == 1 ? 0 : 2131624160);
        this.viewType = viewType;
        this.contextReady = false;
        this.lock = new Object();
        this.injected = false;
    }

    /**
     * Does nothing once componentManager exists, so repeated calls from onAttach and getContext
     * all share the first wrapper.
     */
    public void initInjector() {
        if (this.componentManager == null) {
            Context contextWrapper = super.getContext();
            this.componentManager = FragmentComponentManager.createContextWrapper(contextWrapper, this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        switch (viewType) {
            case 0: {
                // Double-checked locking on lock: the outer check skips the lock after creation,
                // and the inner one stops two threads that both saw null from each building a
                // manager.
                if (this.component == null) {
                    Object object = this.lock;
                    synchronized (object) {
                        if (this.component == null) {
                            this.component = new FragmentComponentManager(this);
                        }
                    }
                }
                break;
            
            }
            default: {
                if (this.component == null) {
                    Object object = this.lock;
                    synchronized (object) {
                        if (this.component == null) {
                            this.component = new FragmentComponentManager(this);
                        }
                    }
                }
                return this.component.generatedComponent();
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public final Context getContext() {
        switch (viewType) {
            case 0: {
                ContextWrapper contextWrapper;
                // Trace: before attach both conditions hold, so null is returned; after attach the
                // wrapper is built and returned; after detach super.getContext() is null, so the
                // result is null unless contextReady is true, in which case the existing wrapper
                // is returned.
                if (super.getContext() == null && !this.contextReady) {
                    contextWrapper = null;
                }
                else {
                    this.initInjector();
                    contextWrapper = this.componentManager;
                }
                return contextWrapper;
            
            }
            default: {
                ContextWrapper contextWrapper;
                if (super.getContext() == null && !this.contextReady) {
                    contextWrapper = null;
                }
                else {
                    this.initInjectorLegacy();
                    contextWrapper = this.componentManager;
                }
                return contextWrapper;
            }
        }
    }

    /**
     * Wraps the superclass factory through Hilt's DefaultViewModelFactories; both branches are the
     * same.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (viewType) {
            case 0: {
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            }
            default: {
            return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            }
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        switch (viewType) {
            case 0: {
                LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
                // The inflater is cloned with a new fragment context wrapper as its context, so views inflated
                // through it get that context.
                return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
            
            }
            default: {
            LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
            return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
            }
        }
    }

    /**
     * Same as initInjector; used by every viewType other than 0.
     */
    public void initInjectorLegacy() {
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
