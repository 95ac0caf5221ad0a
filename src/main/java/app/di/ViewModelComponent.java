/*
 * Per-view-model dependency container for Hilt. Builder collects a SavedStateHandle and a
 * lifecycle, and the constructor creates one ServiceProvider per id, passing itself so that each
 * provider can later read the handle and the session providers. getHiltViewModelMap pairs those
 * providers with class names so Hilt's factory can build a view model by its class, and
 * viewModelKeys lists the same names. Ids 37 and 38 are in neither map; they are reached only
 * through id 39's use of mainProvider and secondaryProvider.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.Map;

/**
 * Holds one ServiceProvider per id 0 to 39, all sharing a single SavedStateHandle. The id, not the
 * field name, decides what each provider builds; for example, loginQrCodeProvider (id 0) yields
 * AccountSettingViewModel.
 */
public final class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

    public final ServiceProvider loginQrCodeProvider;

    public final ServiceProvider channelEpgProvider;

    public final ServiceProvider userRepositoryProvider;

    public final ServiceProvider networkProvider;

    public final ServiceProvider accountProvider;

    public final ServiceProvider billingProvider;

    public final ServiceProvider profileProvider;

    public final ServiceProvider profilePlayerProvider;

    public final ServiceProvider livePlayerProvider;

    public final ServiceProvider liveEpgProvider;

    public final ServiceProvider pageProvider;

    public final ServiceProvider authProvider;

    public final ServiceProvider authSessionProvider;

    public final ServiceProvider authRefreshProvider;

    public final ServiceProvider authLoginProvider;

    public final ServiceProvider profileSelectionProvider;

    public final ServiceProvider parentalTokenProvider;

    public final ServiceProvider qrCodeProvider;

    public final ServiceProvider replayProvider;

    public final ServiceProvider diffusionProvider;

    public final ServiceProvider livePackProvider;

    public final ServiceProvider profileListProvider;

    public final ServiceProvider prefsProvider;

    public final ServiceProvider globalErrorProvider;

    public final ServiceProvider portalProvider;

    public final ServiceProvider userProvider;

    public final ServiceProvider userProfileProvider;

    public final ServiceProvider subscriptionProvider;

    public final ServiceProvider offersProvider;

    public final ServiceProvider logoutProvider;

    public final ServiceProvider profileCreationProvider;

    public final ServiceProvider playerManagerProvider;

    public final ServiceProvider playerProvider;

    public final ServiceProvider sessionProvider;

    public final ServiceProvider vodProvider;

    public final ServiceProvider portalServiceProvider;

    public final ServiceProvider vodRepositoryProvider;

    /**
     * Id 37 wrapped in SingleCheck: the live session, one per component, which id 39 reads as a
     * LivePlayerViewModel.
     */
    public final Provider<Object> mainProvider;

    /**
     * Id 38 wrapped the same way: the on-demand session, which id 39 reads as a VodHandler.
     */
    public final Provider<Object> secondaryProvider;

    /**
     * Handed to the ten ids that take saved state. It is non-null when built through Builder,
     * which rejects a null handle.
     */
    public final SavedStateHandle savedStateHandle;

    /** Id 39: the player screen's view model, on the sessions of ids 37 and 38. */
    public final ServiceProvider playerScreenProvider;

    /**
     * Key of id 39 in both maps. It is kept out of VIEW_MODEL_NAMES because that array is
     * index-aligned with ids 0 to 36.
     */
    private static final String PLAYER_VIEW_MODEL = "app.player3.PlayerViewModel";

    /**
     * Providers are created in id order, and each receives this object before construction ends.
     * This works because ServiceProvider reads nothing from the component until its get() runs.
     */
    public ViewModelComponent(AppComponent appComponent, ParentComponent parent, SavedStateHandle parentHandle) {

        this.savedStateHandle = parentHandle;

        this.loginQrCodeProvider = new ServiceProvider(appComponent, this, 0);
        this.channelEpgProvider = new ServiceProvider(appComponent, this, 1);
        this.userRepositoryProvider = new ServiceProvider(appComponent, this, 2);
        this.networkProvider = new ServiceProvider(appComponent, this, 3);
        this.accountProvider = new ServiceProvider(appComponent, this, 4);
        this.billingProvider = new ServiceProvider(appComponent, this, 5);
        this.profileProvider = new ServiceProvider(appComponent, this, 6);
        this.profilePlayerProvider = new ServiceProvider(appComponent, this, 7);
        this.livePlayerProvider = new ServiceProvider(appComponent, this, 8);
        this.liveEpgProvider = new ServiceProvider(appComponent, this, 9);
        this.pageProvider = new ServiceProvider(appComponent, this, 10);
        this.authProvider = new ServiceProvider(appComponent, this, 11);
        this.authSessionProvider = new ServiceProvider(appComponent, this, 12);
        this.authRefreshProvider = new ServiceProvider(appComponent, this, 13);
        this.authLoginProvider = new ServiceProvider(appComponent, this, 14);
        this.profileSelectionProvider = new ServiceProvider(appComponent, this, 15);
        this.parentalTokenProvider = new ServiceProvider(appComponent, this, 16);
        this.qrCodeProvider = new ServiceProvider(appComponent, this, 17);
        this.replayProvider = new ServiceProvider(appComponent, this, 18);
        this.diffusionProvider = new ServiceProvider(appComponent, this, 19);
        this.livePackProvider = new ServiceProvider(appComponent, this, 20);
        this.profileListProvider = new ServiceProvider(appComponent, this, 21);
        this.prefsProvider = new ServiceProvider(appComponent, this, 22);
        this.globalErrorProvider = new ServiceProvider(appComponent, this, 23);
        this.portalProvider = new ServiceProvider(appComponent, this, 24);
        this.userProvider = new ServiceProvider(appComponent, this, 25);
        this.userProfileProvider = new ServiceProvider(appComponent, this, 26);
        this.subscriptionProvider = new ServiceProvider(appComponent, this, 27);
        this.offersProvider = new ServiceProvider(appComponent, this, 28);
        this.logoutProvider = new ServiceProvider(appComponent, this, 29);
        this.profileCreationProvider = new ServiceProvider(appComponent, this, 30);
        this.playerManagerProvider = new ServiceProvider(appComponent, this, 31);
        this.playerProvider = new ServiceProvider(appComponent, this, 32);
        this.sessionProvider = new ServiceProvider(appComponent, this, 33);
        this.vodProvider = new ServiceProvider(appComponent, this, 34);
        this.portalServiceProvider = new ServiceProvider(appComponent, this, 35);
        this.vodRepositoryProvider = new ServiceProvider(appComponent, this, 36);

        // Ids 37 and 38 are not stored bare. Each is wrapped in a SingleCheck, which builds its
        // value on the first get() and returns that one instance after.
        ServiceProvider sp37 = new ServiceProvider(appComponent, this, 37);
        this.mainProvider = SingleCheck.provider(sp37);

        ServiceProvider sp38 = new ServiceProvider(appComponent, this, 38);
        this.secondaryProvider = SingleCheck.provider(sp38);
        // Id 39 is not wrapped, so each get() builds a new player screen view model, while the two
        // sessions it receives stay the same within this component.
        this.playerScreenProvider = new ServiceProvider(appComponent, this, 39);
    }

    /**
     * The view models that the providers above build, by class name, as Hilt's view-model factory
     * looks them up (ids 3, 12, 22, 26 and 32 are view models of the error, login-error and
     * settings screens too); the player screen's view model (id 39) follows.
     */
    private static final String[] VIEW_MODEL_NAMES = {
            "account.AccountSettingViewModel",
            "mosaic2.MosaicViewModel",
            "recording.RecordingDeletionViewModel",
            "app.error.ErrorStateMapper",
            "app.inapppurchase.FreeTvPurchaseViewModel",
            "app.inapppurchase.InAppPurchaseViewModel",
            "settings.InactivitySettingsViewModel",
            "languagesettings.LanguageSettingsViewModel",
            "player.tracks.TrackViewModel",
            "app.trackselect.TrackSelectionViewModel",
            "app.library.delete.RecordViewModel",
            "app.login.LoginCodeViewModel",
            "app.login.LoginErrorViewModel",
            "app.login.LoginViewModel",
            "app.player.ui.PlayerInfoViewModel",
            "app.program2.MultiProgramViewModel",
            "settings.newsletter.NewsletterSettingsViewModel",
            "app.newsletter.NewsletterViewModel",
            "app.player.deeplink.PlayerDeeplinkViewModel",
            "app.channels2.PlayerViewModel",
            "player.purchase.selection.PlayerPurchaseSelectionViewModel",
            "app.profile2.ProfileMenuViewModel",
            "profile.prefs.ProfileSelectionPrefs",
            "app.profiles.ProfilesViewModel",
            "app.program2.ProgramViewModel",
            "recording.RecordingQuotaViewModel",
            "app.tasks2.PortalUseCase",
            "replay.collection.ReplayCollectionViewModel",
            "app.callbacks2.SvodOffersViewModel",
            "recording.ScheduleRecordingViewModel",
            "ui.profileselect.SelectStartProfileViewModel",
            "developer.serverurl.ServerUrlSettingsViewModel",
            "app.usecase.PlayerManagerViewUseCase",
            "app.subscription.SubscriptionsViewModel",
            "settings.TunnelingSettingsViewModel",
            "app.home.PageViewModel",
            "app.home2.VodViewModel",
    };

    /** The key set of Hilt's view-model factory: each view model that this component builds. */
    public static Map<Class<?>, Boolean> viewModelKeys() {
        // Uses the same names as getHiltViewModelMap plus the player screen's, each mapped to
        // true. ImmutableMap's build() rejects duplicate keys, so a name listed twice fails here
        // with IllegalArgumentException.
        ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builder();
        for (String name : VIEW_MODEL_NAMES) {
            builder.put(name, true);
        }
        builder.put(PLAYER_VIEW_MODEL, true);
        // LazyClassKeyMap lets the keys stay class names while the returned map is typed by Class.
        return LazyClassKeyMap.of(builder.build());
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
        // Must list the providers for ids 0 to 36 in the same order as VIEW_MODEL_NAMES, because
        // the loop below pairs them by index. For example, index 27 pairs the replay collection
        // name with subscriptionProvider, which builds MultiProgramViewModel.
        ServiceProvider[] providers = {
                loginQrCodeProvider, channelEpgProvider, userRepositoryProvider, networkProvider, accountProvider,
                billingProvider, profileProvider, profilePlayerProvider, livePlayerProvider, liveEpgProvider,
                pageProvider, authProvider, authSessionProvider, authRefreshProvider, authLoginProvider,
                profileSelectionProvider, parentalTokenProvider, qrCodeProvider, replayProvider, diffusionProvider,
                livePackProvider, profileListProvider, prefsProvider, globalErrorProvider, portalProvider,
                userProvider, userProfileProvider, subscriptionProvider, offersProvider, logoutProvider,
                profileCreationProvider, playerManagerProvider, playerProvider, sessionProvider, vodProvider,
                portalServiceProvider, vodRepositoryProvider,
        };
        ImmutableMap.Builder<String, javax.inject.Provider> builder = ImmutableMap.builder();
        // The loop is bounded by providers.length, so the two arrays must keep the same length. An
        // extra provider would throw ArrayIndexOutOfBoundsException, and an extra name would be
        // left without a provider.
        for (int id = 0; id < providers.length; id++) {
            builder.put(VIEW_MODEL_NAMES[id], providers[id]);
        }
        // Id 39 is added under its own constant. Ids 37 and 38 stay out of the map, so Hilt's
        // factory cannot build the sessions directly.
        builder.put(PLAYER_VIEW_MODEL, playerScreenProvider);
        // The raw cast presents the providers, whose get() returns Object, as the declared map of
        // ViewModel providers; the element types are not checked here.
        return (Map) LazyClassKeyMap.of(builder.build());
    }

    /** No view model here is built with assisted arguments (ids 37 and 38 are the player screen's sessions). */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }

    /** Builds the component of one view model, as Hilt's view-model factory asks for it. */
    public static final class Builder implements ViewModelComponentBuilder {
        private final AppComponent appComponent;
        private final ParentComponent parent;
        /**
         * Null until savedStateHandle() is called, and build() will not proceed while it is.
         */
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;

        /**
         * A new Builder starts with neither the handle nor the lifecycle set; both setters must
         * run before build().
         */
        public Builder(AppComponent appComponent, ParentComponent parent) {
            this.appComponent = appComponent;
            this.parent = parent;
        }

        @Override
        public Builder savedStateHandle(SavedStateHandle handle) {
            // checkNotNull fails at once with a NullPointerException, so a null handle is caught
            // at the call that passes it and not later in build().
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public Builder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Throws IllegalStateException naming the missing type if either setter was never
            // called.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            // Each build() makes a new component, and with it a new set of providers and fresh
            // session holders for ids 37 and 38.
            return new ViewModelComponent(appComponent, parent, savedStateHandle);
        }
    }
}
