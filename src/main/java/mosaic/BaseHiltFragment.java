/*
 * Hilt base for MosaicFragment. Both onAttach overloads wrap the host context in a component-aware
 * ContextWrapper and then inject the fragment's player, source-builder, picture-in-picture and
 * parental-token fields from the singleton component. The fragment component manager is created
 * lazily under a lock. getContext, the layout inflater and the default view-model factory all hand
 * out Hilt-aware versions, so everything the fragment inflates or resolves sees the same
 * component.
 */
package mosaic;

import app.ui.base.PresenterFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.player7.ParentalControl;
import core.SharedStore;

import di.FragmentComponentImpl;
import di.SingletonComponentImpl;

import net.soldenia.androidtv.R;
import net.soldenia.core.services.ParentalTokenService;
import net.soldenia.core.services.player.v2.PlayerPipManager;

public abstract class BaseHiltFragment extends PresenterFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentManager;
    /**
     * The field is volatile so that the double-checked locking in generatedComponent publishes a
     * fully built manager to other threads.
     */
    public volatile FragmentComponentManager componentHolder;
    /**
     * Holds whether Hilt's get-context fix is disabled. getContext reads it to decide whether to
     * return null before attach.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();
    /**
     * Guards against injecting twice, since both onAttach overloads call injectFields and a
     * fragment can be attached again.
     */
    public boolean injectedOnce = false;

    @Override
    final public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectFields();
    }

    @Override
    final public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentManager = this.componentManager;
        // If a retained fragment is reattached to a different activity, the check throws
        // IllegalStateException. Reattaching to the same activity passes.
        Preconditions.checkState(componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFields();
    }

    public BaseHiltFragment() {
        super(R.layout.mosaic);
    }

    public final void ensureComponentManager() {
        if (componentManager == null) {
            // The wrapper is built only once, so later attaches keep the first wrapper.
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Injects the fragment's dependencies from the Hilt component, only once
    public final void injectFields() {
        if (!injectedOnce) {
            injectedOnce = true;
            // The casts require the component to be a FragmentComponentImpl and this object to be
            // a MosaicFragment. Any other subclass fails here with ClassCastException.
            MosaicFragmentInjector injector = (MosaicFragmentInjector) generatedComponent();
            MosaicFragment fragment = (MosaicFragment) this;
            SingletonComponentImpl singletonComponent = ((FragmentComponentImpl) injector).singletonComponent;
            fragment.playerController = (ParentalControl) singletonComponent.mosaicServiceProvider.get();
            fragment.playerSourceBuilder = singletonComponent.createDependency();
            SharedStore sharedStore = (SharedStore) singletonComponent.sharedStoreProvider.get();
            fragment.playerPipManager = (PlayerPipManager) singletonComponent.playerPipManagerProvider.get();
            fragment.parentalTokenService = (ParentalTokenService) singletonComponent.parentalTokenServiceProvider.get();
        }
    }

    @Override
    final public Object generatedComponent() {
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    @Override
    final public Context getContext() {
        // Before attach or after detach this returns null, unless the fix flag is set. In that
        // case the wrapper is returned instead.
        if (super.getContext() == null && !injected) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    final public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that Hilt-injected view models can be created for this
        // fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    final public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned onto a component wrapper so that views inflated by this fragment
        // resolve through the Hilt context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
