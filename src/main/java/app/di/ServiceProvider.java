/*
 * Builds the object picked by a fixed integer id each time get() is called: view models for ids 0
 * to 36 and 39, and the player screen's two sessions for ids 37 and 38. ViewModelComponent creates
 * one instance per id, and all of them share that component's SavedStateHandle. The app-wide
 * AppComponent supplies every service, repository and player binding, while coroutine dispatchers
 * come from static factory calls instead of provider fields. Every call to get() constructs a new
 * object; ids 37 and 38 are single-instance only because ViewModelComponent wraps them.
 */
package app.di;

import app.login.LoginErrorViewModel;
import app.login.LoginCodeViewModel;
import app.login.LoginViewModel;

import app.player4.PlayerActions;

import recording.ScheduleRecordingViewModel;

import app.program2.MultiProgramViewModel;
import app.program2.ProgramViewModel;

import app.inapppurchase.FreeTvPurchaseViewModel;
import app.inapppurchase.InAppPurchaseViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.home2.VodViewModel;

import net.soldenia.core.repository.DiffusionRepository;
import net.soldenia.core.repository.PageRepository;
import net.soldenia.core.repository.ReplayRepository;
import net.soldenia.core.repository.SubscriptionRepository;
import net.soldenia.core.repository.UserRepository;
import net.soldenia.core.repository.VodRepository;
import net.soldenia.core.repository.di.DispatchersModule_ProvideDefaultDispatcherFactory;
import net.soldenia.core.repository.di.DispatchersModule_ProvideIoDispatcherFactory;
import net.soldenia.core.services.AuthService;
import net.soldenia.core.services.ChannelEpgService;
import net.soldenia.core.services.GlobalErrorService;
import net.soldenia.core.services.InAppPurchaseOffersService;
import net.soldenia.core.services.LivePackService;
import net.soldenia.core.services.LoginTypeService;
import net.soldenia.core.services.NetworkService;
import net.soldenia.core.services.ParentalTokenService;
import net.soldenia.core.services.PortalService;
import net.soldenia.core.services.ProfilesService;
import net.soldenia.core.services.QrCodeService;
import net.soldenia.core.services.SharedPrefService;
import net.soldenia.core.services.TokenService;
import net.soldenia.core.services.VodProviderService;
import net.soldenia.core.services.billing.BillingService;
import net.soldenia.core.services.player.PlayerManager;
import net.soldenia.core.services.providers.LivePlayerSourceUrlProvider;

import app.profile2.ProfileMenuViewModel;

import app.modules.MosaicModule;

import mosaic2.MosaicViewModel;

import app.error.ErrorStateMapper;

import settings.InactivitySettingsViewModel;

import app.trackselect.TrackSelectionViewModel;

import languagesettings.LanguageSettingsViewModel;

import player.tracks.TrackViewModel;

import app.library.delete.RecordViewModel;

import app.player.deeplink.PlayerDeeplinkViewModel;

import app.channels2.PlayerViewModel;

import player.purchase.selection.PlayerPurchaseSelectionViewModel;

import app.newsletter.NewsletterViewModel;

import app.tasks2.PortalUseCase;

import app.usecase.PlayerManagerViewUseCase;


import app.subscription.SubscriptionsViewModel;

import settings.TunnelingSettingsViewModel;

import settings.newsletter.NewsletterSettingsViewModel;

import recording.RecordingDeletionViewModel;

import recording.RecordingQuotaViewModel;

import app.player.ui.PlayerInfoViewModel;

import app.profiles.ProfilesViewModel;

import profile.prefs.ProfileSelectionPrefs;

import ui.profileselect.SelectStartProfileViewModel;

import developer.serverurl.ServerUrlSettingsViewModel;

import app.callbacks2.SvodOffersViewModel;

import app.home.PageViewModel;

import app.player7.ParentalControl;

import app.player9.Media3Player;

import account.AccountSettingViewModel;

import app.util4.ProfileErrorMapper;

import dagger.internal.Provider;

import android.content.Intent;
import app.player4.LivePlayerViewModel;
import app.player4.VodHandler;
import content.ContentFormatter;
import net.soldenia.core.repository.di.DispatchersModule_ProvideMainDispatcherFactory;
import net.soldenia.core.services.diag.DiagHelper;
import net.soldenia.core.services.player.v2.PlayerPipManager;
import net.soldenia.core.services.player.v2.PlayerStatsReporter;
import net.soldenia.stats.StatsManager;
import storage.RamStorageUtils;

public final class ServiceProvider implements Provider<Object> {

    /**
     * Source of the app-wide bindings. Each provider's get() result is cast to the constructor's
     * parameter type, so a binding of the wrong type fails with ClassCastException only when that
     * id is built.
     */
    public final AppComponent appComponent;

    /**
     * The owning per-view-model component. It is read for its SavedStateHandle and, by id 39, for
     * the wrapped session providers of ids 37 and 38.
     */
    public final ViewModelComponent viewModelComponent;

    /**
     * Valid ids are 0 to 39. They must stay in step with the numbers ViewModelComponent passes in,
     * because the same number picks the case below.
     */
    public final int providerId;

    /**
     * ViewModelComponent passes itself here before its own constructor has finished, so this
     * constructor must only keep the reference. Every read of the component is left to get(), when
     * its fields are set.
     */
    public ServiceProvider(AppComponent appComponent, ViewModelComponent viewModelComponent, int providerId) {
        this.appComponent = appComponent;
        this.viewModelComponent = viewModelComponent;
        this.providerId = providerId;
    }

    @Override
    public final Object get() {
        ViewModelComponent viewModelComponent = this.viewModelComponent;
        AppComponent appComponent = this.appComponent;
        int providerId = this.providerId;

        // Each case calls one constructor with its arguments in that class's parameter order. For
        // example, id 13 builds LoginViewModel from the default dispatcher, the IO dispatcher and
        // AuthService.
        switch (providerId) {
            // Id 0: account settings over the token, shared-preference and QR-code services; it
            // needs no dispatcher and no saved state.
            case 0: return new AccountSettingViewModel(
                    ((TokenService) appComponent.tokenServiceProvider.get()),
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get()),
                    ((QrCodeService) appComponent.qrCodeServiceProvider.get())
            );
            // Id 1: the mosaic view model, on the IO dispatcher, the user repository, EPG and
            // preference services, the store returned by createAndroidTvStore() and the live
            // source-URL provider.
            case 1: {
                // The module singleton is loaded here; its value is not used.
                MosaicModule mosaicModule = MosaicModule.INSTANCE;
                return new MosaicViewModel(
                        DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                        ((app.player7.PlayerController) appComponent.parentalControlProvider.get()),
                        ((UserRepository) appComponent.userRepositoryProvider.get()),
                        ((ChannelEpgService) appComponent.channelEpgServiceProvider.get()),
                        ((SharedPrefService) appComponent.sharedPrefServiceProvider.get()),
                        appComponent.createAndroidTvStore(),
                        ((LivePlayerSourceUrlProvider) appComponent.livePlayerSourceUrlProvider.get())
                );
            }
            // Id 2: recording deletion, from the IO dispatcher and the user repository; ids 25 and
            // 26 take the same two arguments.
            case 2: return new RecordingDeletionViewModel(
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ((UserRepository) appComponent.userRepositoryProvider.get())
            );
            // Id 3: ErrorStateMapper, built here like the view models and registered under its
            // class name. It runs on the default dispatcher with the preference, EPG and network
            // services.
            case 3: return new ErrorStateMapper(
                    DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(),
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get()),
                    ((ChannelEpgService) appComponent.channelEpgServiceProvider.get()),
                    ((NetworkService) appComponent.networkServiceProvider.get())
            );
            // Id 4: free-TV purchase. Here the IO dispatcher is the last argument, while in most
            // cases it comes first.
            case 4: return new FreeTvPurchaseViewModel(
                    ((UserRepository) appComponent.userRepositoryProvider.get()),
                    ((TokenService) appComponent.tokenServiceProvider.get()),
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get()),
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher()
            );
            // Id 5: in-app purchase. It is the first of ten ids (5, 7, 15, 24, 27, 28, 30, 33, 35
            // and 39) that receive this component's SavedStateHandle.
            case 5: return new InAppPurchaseViewModel(
                    ((BillingService) appComponent.billingServiceProvider.get()),
                    ((UserRepository) appComponent.userRepositoryProvider.get()),
                    ((TokenService) appComponent.tokenServiceProvider.get()),
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get()),
                    ((InAppPurchaseOffersService) appComponent.inAppPurchaseOffersServiceProvider.get()),
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    viewModelComponent.savedStateHandle
            );
            // Id 6: inactivity settings, which needs only the shared-preference service.
            case 6: return new InactivitySettingsViewModel(
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get())
            );
            // Id 7: language settings. Besides preferences and profiles, it takes the player
            // manager and the saved-state handle.
            case 7: return new LanguageSettingsViewModel(
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get()),
                    ((ProfilesService) appComponent.profilesServiceProvider.get()),
                    ((PlayerManager) appComponent.playerManagerProvider.get()),
                    viewModelComponent.savedStateHandle
            );
            // Id 8: track list, built on the player manager alone; id 32 pairs the same manager
            // with the preference service.
            case 8: return new TrackViewModel(
                    ((PlayerManager) appComponent.playerManagerProvider.get())
            );
            // Id 9: track selection, built on the parental-control binding.
            case 9: return new TrackSelectionViewModel(
                    ((ParentalControl) appComponent.parentalControlProvider.get())
            );
            // Id 10: RecordViewModel. It takes the default and IO dispatchers, in that order,
            // ahead of the EPG service and the page and user repositories.
            case 10: return new RecordViewModel(
                    DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(),
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ((ChannelEpgService) appComponent.channelEpgServiceProvider.get()),
                    ((PageRepository) appComponent.pageRepositoryProvider.get()),
                    ((UserRepository) appComponent.userRepositoryProvider.get())
            );
            // Id 11: login by code, with both dispatchers and the preference, auth, user and
            // login-type bindings.
            case 11: return new LoginCodeViewModel(
                    DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(),
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get()),
                    ((AuthService) appComponent.authServiceProvider.get()),
                    ((UserRepository) appComponent.userRepositoryProvider.get()),
                    ((LoginTypeService) appComponent.loginTypeServiceProvider.get())
            );
            // Id 12: the login-error view model, on the IO dispatcher, the user repository and the
            // auth and preference services.
            case 12: return new LoginErrorViewModel(
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ((UserRepository) appComponent.userRepositoryProvider.get()),
                    ((AuthService) appComponent.authServiceProvider.get()),
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get())
            );
            // Id 13: the shortest of the login argument lists.
            case 13: return new LoginViewModel(
                    DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(),
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ((AuthService) appComponent.authServiceProvider.get())
            );
            // Id 14: player info. It uses the diffusion repository and parental control in
            // addition to the EPG service.
            case 14: return new PlayerInfoViewModel(
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ((ChannelEpgService) appComponent.channelEpgServiceProvider.get()),
                    ((DiffusionRepository) appComponent.diffusionRepositoryProvider.get()),
                    ((ParentalControl) appComponent.parentalControlProvider.get())
            );
            // Id 15: the multi-programme view model, with twelve arguments. Id 27 repeats this
            // exact list, so any change to this constructor's parameters must be made in both
            // cases.
            case 15: return new MultiProgramViewModel(
                    DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(),
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ((ChannelEpgService) appComponent.channelEpgServiceProvider.get()),
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get()),
                    ((VodProviderService) appComponent.vodProviderServiceProvider.get()),
                    ((TokenService) appComponent.tokenServiceProvider.get()),
                    ((PortalService) appComponent.portalServiceProvider.get()),
                    ((ParentalTokenService) appComponent.parentalTokenServiceProvider.get()),
                    ((PageRepository) appComponent.pageRepositoryProvider.get()),
                    ((UserRepository) appComponent.userRepositoryProvider.get()),
                    ((SubscriptionRepository) appComponent.subscriptionRepositoryProvider.get()),
                    viewModelComponent.savedStateHandle
            );
            // Id 16: newsletter settings, over the IO dispatcher, preferences and the user
            // repository.
            case 16: return new NewsletterSettingsViewModel(
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get()),
                    ((UserRepository) appComponent.userRepositoryProvider.get())
            );
            // Id 17: this view model's constructor takes no arguments, so building it reads no
            // bindings at all.
            case 17: return new NewsletterViewModel();
            // Id 18: deep-link playback. It reaches the player actions, all three content
            // repositories (diffusion, VOD and replay), the user repository, preferences and the
            // EPG service.
            case 18: return new PlayerDeeplinkViewModel(
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ((PlayerActions) appComponent.playerActionsProvider.get()),
                    ((DiffusionRepository) appComponent.diffusionRepositoryProvider.get()),
                    ((UserRepository) appComponent.userRepositoryProvider.get()),
                    ((VodRepository) appComponent.vodRepositoryProvider.get()),
                    ((ReplayRepository) appComponent.replayRepositoryProvider.get()),
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get()),
                    ((ChannelEpgService) appComponent.channelEpgServiceProvider.get())
            );
            // Id 19: the channels PlayerViewModel, a different class from the player screen's
            // app.player3.PlayerViewModel of id 39. Here the IO dispatcher comes before the
            // default one.
            case 19: return new PlayerViewModel(
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(),
                    ((UserRepository) appComponent.userRepositoryProvider.get()),
                    ((ChannelEpgService) appComponent.channelEpgServiceProvider.get()),
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get()),
                    ((LoginTypeService) appComponent.loginTypeServiceProvider.get())
            );
            // Id 20: purchase selection in the player, on the live-pack and EPG services.
            case 20: return new PlayerPurchaseSelectionViewModel(
                    DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(),
                    ((LivePackService) appComponent.livePackServiceProvider.get()),
                    ((ChannelEpgService) appComponent.channelEpgServiceProvider.get())
            );
            // Id 21: the profile menu, on the default dispatcher and the profile and preference
            // services.
            case 21: return new ProfileMenuViewModel(
                    DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(),
                    ((ProfilesService) appComponent.profilesServiceProvider.get()),
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get())
            );
            // Id 22: ProfileSelectionPrefs, built from the preference service only and registered
            // under its class name like the view models.
            case 22: return new ProfileSelectionPrefs(
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get())
            );
            // Id 23: the profile list. It is the only case that takes GlobalErrorService.
            case 23: return new ProfilesViewModel(
                    DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(),
                    ((ProfilesService) appComponent.profilesServiceProvider.get()),
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get()),
                    ((GlobalErrorService) appComponent.globalErrorServiceProvider.get())
            );
            // Id 24: a single programme. It uses the same bindings as id 15 except the
            // VOD-provider, token and parental-token services, and it adds the login-type service
            // after the saved-state handle.
            case 24: return new ProgramViewModel(
                    DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(),
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ((ChannelEpgService) appComponent.channelEpgServiceProvider.get()),
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get()),
                    ((PortalService) appComponent.portalServiceProvider.get()),
                    ((PageRepository) appComponent.pageRepositoryProvider.get()),
                    ((UserRepository) appComponent.userRepositoryProvider.get()),
                    ((SubscriptionRepository) appComponent.subscriptionRepositoryProvider.get()),
                    viewModelComponent.savedStateHandle,
                    ((LoginTypeService) appComponent.loginTypeServiceProvider.get())
            );
            // Id 25: recording quota.
            case 25: return new RecordingQuotaViewModel(
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ((UserRepository) appComponent.userRepositoryProvider.get())
            );
            // Id 26: PortalUseCase, registered as a view model but built like ids 2 and 25.
            case 26: return new PortalUseCase(
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ((UserRepository) appComponent.userRepositoryProvider.get())
            );
            // The replay collection screen runs on the multi-programme view model (replay.collection's
            // ReplayCollectionViewModel is another version, over another page base), so this key builds that one.
            case 27: return new MultiProgramViewModel(
                    DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(),
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ((ChannelEpgService) appComponent.channelEpgServiceProvider.get()),
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get()),
                    ((VodProviderService) appComponent.vodProviderServiceProvider.get()),
                    ((TokenService) appComponent.tokenServiceProvider.get()),
                    ((PortalService) appComponent.portalServiceProvider.get()),
                    ((ParentalTokenService) appComponent.parentalTokenServiceProvider.get()),
                    ((PageRepository) appComponent.pageRepositoryProvider.get()),
                    ((UserRepository) appComponent.userRepositoryProvider.get()),
                    ((SubscriptionRepository) appComponent.subscriptionRepositoryProvider.get()),
                    viewModelComponent.savedStateHandle
            );
            // Id 28: SVOD offers, from the subscription repository, the VOD-provider and token
            // services, the IO dispatcher and saved state.
            case 28: return new SvodOffersViewModel(
                    ((SubscriptionRepository) appComponent.subscriptionRepositoryProvider.get()),
                    ((VodProviderService) appComponent.vodProviderServiceProvider.get()),
                    ((TokenService) appComponent.tokenServiceProvider.get()),
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    viewModelComponent.savedStateHandle
            );
            // Id 29: scheduling a recording. It is the only case given the Firebase analytics
            // instance.
            case 29: return new ScheduleRecordingViewModel(
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ((UserRepository) appComponent.userRepositoryProvider.get()),
                    ((FirebaseAnalytics) appComponent.provideFirebaseAnalyticsProvider.get()),
                    ((ProfilesService) appComponent.profilesServiceProvider.get()),
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get())
            );
            // Id 30: choosing the start profile. The profile error mapper comes last, after the
            // saved-state handle.
            case 30: return new SelectStartProfileViewModel(
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get()),
                    ((ProfilesService) appComponent.profilesServiceProvider.get()),
                    viewModelComponent.savedStateHandle,
                    ((ProfileErrorMapper) appComponent.profileErrorMapperProvider.get())
            );
            // Id 31: server-URL settings, on the IO dispatcher and preferences.
            case 31: return new ServerUrlSettingsViewModel(
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get())
            );
            // Id 32: PlayerManagerViewUseCase, built as a view model from preferences and the
            // player manager.
            case 32: return new PlayerManagerViewUseCase(
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get()),
                    ((PlayerManager) appComponent.playerManagerProvider.get())
            );
            // Id 33: the subscriptions list, with saved state.
            case 33: return new SubscriptionsViewModel(
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ((SubscriptionRepository) appComponent.subscriptionRepositoryProvider.get()),
                    viewModelComponent.savedStateHandle
            );
            // Id 34: tunneling settings. It is the only case that reads the Media3 player binding.
            case 34: return new TunnelingSettingsViewModel(
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get()),
                    ((Media3Player) appComponent.media3PlayerProvider.get())
            );
            // Id 35: the home page. It resembles id 15 but drops the EPG service, the portal
            // service and the subscription repository.
            case 35: return new PageViewModel(
                    DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(),
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ((TokenService) appComponent.tokenServiceProvider.get()),
                    ((SharedPrefService) appComponent.sharedPrefServiceProvider.get()),
                    ((VodProviderService) appComponent.vodProviderServiceProvider.get()),
                    ((ParentalTokenService) appComponent.parentalTokenServiceProvider.get()),
                    ((PageRepository) appComponent.pageRepositoryProvider.get()),
                    ((UserRepository) appComponent.userRepositoryProvider.get()),
                    viewModelComponent.savedStateHandle
            );
            // Id 36: the VOD view model. Here the dispatchers come last, IO before default.
            case 36: return new VodViewModel(
                    ((VodRepository) appComponent.vodRepositoryProvider.get()),
                    ((VodProviderService) appComponent.vodProviderServiceProvider.get()),
                    DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                    DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher()
            );
            // Id 37: nothing here caches the result, so each call builds a fresh live session;
            // only ViewModelComponent's wrapping keeps a single one per component.
            case 37: return liveSession();
            // Id 38: the same as id 37, for the on-demand session.
            case 38: return onDemandSession();
            // The player screen's view model: both sessions come from this component's scoped
            // providers (ids 37 and 38), so they are built once per view model.
            case 39: return new app.player3.PlayerViewModel(
                    ((LivePlayerViewModel) viewModelComponent.mainProvider.get()),
                    ((VodHandler) viewModelComponent.secondaryProvider.get()),
                    ((app.player7.PlayerController) appComponent.playerControllerProvider.get()),
                    ((PlayerPipManager) appComponent.playerPipManagerProvider.get()),
                    ((ParentalTokenService) appComponent.parentalTokenServiceProvider.get()),
                    ((RamStorageUtils) appComponent.getLazyBinding48().get()),
                    ((DiagHelper) appComponent.getLazyBinding44().get()),
                    viewModelComponent.savedStateHandle
            );
            // Reached for any id outside 0 to 39. The AssertionError carries the offending id, and
            // because the constructor does no checking, this is where a bad id first surfaces.
            default: throw new AssertionError(providerId);
        }
    }

    /** The player screen's live session (id 37), on the app's player controller, which it drives on the main thread. */
    private LivePlayerViewModel liveSession() {
        AppComponent appComponent = this.appComponent;
        // Eighteen arguments in LivePlayerViewModel's parameter order. The context comes from the
        // parent component, and all three dispatchers (IO, main, default) are passed. DiagHelper,
        // PlayerStatsReporter, the PiP manager and the timeshifting handler come from the same
        // bindings that onDemandSession uses.
        return new LivePlayerViewModel(
                appComponent.getParentComponent().getContext(),
                DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                DispatchersModule_ProvideMainDispatcherFactory.provideMainDispatcher(),
                DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(),
                ((app.player7.PlayerController) appComponent.playerControllerProvider.get()),
                ((LivePlayerSourceUrlProvider<?>) appComponent.livePlayerSourceUrlProvider.get()),
                appComponent.createAndroidTvStore(),
                ((DiagHelper) appComponent.getLazyBinding44().get()),
                appComponent.provideTimeshiftingRightsHandler(),
                ((ChannelEpgService) appComponent.channelEpgServiceProvider.get()),
                ((UserRepository) appComponent.userRepositoryProvider.get()),
                ((ParentalTokenService) appComponent.parentalTokenServiceProvider.get()),
                ((LoginTypeService) appComponent.loginTypeServiceProvider.get()),
                ((SharedPrefService) appComponent.sharedPrefServiceProvider.get()),
                ((TokenService) appComponent.tokenServiceProvider.get()),
                ((PlayerStatsReporter) appComponent.getLazyBinding45().get()),
                ((PlayerPipManager) appComponent.playerPipManagerProvider.get()),
                // The session reads nothing from its intent.
                new Intent()
        );
    }

    /** The player screen's on-demand session (id 38): replay, VOD, trailers and recordings. */
    private VodHandler onDemandSession() {
        AppComponent appComponent = this.appComponent;
        // Fifteen arguments in VodHandler's order. There is an IO and a main dispatcher but no
        // default one, and the playback platform is read from ContentFormatter each time this
        // method runs. It adds StatsManager and the replay and VOD repositories to the player
        // bindings it shares with the live session.
        return new VodHandler(
                DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                DispatchersModule_ProvideMainDispatcherFactory.provideMainDispatcher(),
                ContentFormatter.INSTANCE.getPlaybackPlatform(),
                ((ParentalControl) appComponent.parentalControlProvider.get()),
                appComponent.createAndroidTvStore(),
                ((DiagHelper) appComponent.getLazyBinding44().get()),
                appComponent.provideTimeshiftingRightsHandler(),
                ((ChannelEpgService) appComponent.channelEpgServiceProvider.get()),
                ((ParentalTokenService) appComponent.parentalTokenServiceProvider.get()),
                ((ReplayRepository) appComponent.replayRepositoryProvider.get()),
                ((UserRepository) appComponent.userRepositoryProvider.get()),
                ((VodRepository) appComponent.vodRepositoryProvider.get()),
                ((PlayerStatsReporter) appComponent.getLazyBinding45().get()),
                ((StatsManager) appComponent.getLazyBinding47().get()),
                ((PlayerPipManager) appComponent.playerPipManagerProvider.get())
        );
    }
}
