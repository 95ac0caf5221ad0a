package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;
import dagger.internal.SingleCheck;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Holds one ServiceProvider per id 0 to 38, all sharing a single SavedStateHandle. The id, not the
 * field name, decides what each provider builds; for example, loginQrCodeProvider (id 0) yields
 * AccountSettingViewModel.
 */
public final class ViewModelComponent implements T8.f_2, GeneratedComponent {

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

    public final Provider<Object> mainProvider;

    public final Provider<Object> secondaryProvider;

    public final SavedStateHandle savedStateHandle;

    public ViewModelComponent(AppComponent appComponent, ParentComponent parent, SavedStateHandle parentHandle) {

        // The handle is set before this is passed to any ServiceProvider, so the handle the
        // providers read later is already assigned.
        this.savedStateHandle = parentHandle;

        // Each id must match a case in ServiceProvider.get(). These plain providers hold no cached
        // value, so every get() constructs anew.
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

        // This wraps id 38 the same way as id 37 above.
        ServiceProvider sp38 = new ServiceProvider(appComponent, this, 38);
        this.secondaryProvider = SingleCheck.provider(sp38);
    }
}
