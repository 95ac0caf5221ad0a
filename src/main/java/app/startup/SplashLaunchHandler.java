/*
 * Callback from the splash activity that takes a Boolean and has two behaviours, chosen by
 * variant. Variant 0 ignores the value: for the login type it checks, with some consent still off,
 * it posts a LaunchIntentRunnable to the main looper; otherwise it clears the view model's
 * consent-pending flag. Any other variant cancels the view model's pending job and, when the value
 * is false, starts SetupConsentHandling on the view model scope with its IO dispatcher and stores
 * the new job as the pending request.
 */
package app.startup;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModelKt;

import app.auth.login.LoginTypeKind;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import kotlin.jvm.functions.Function1;

import net.soldenia.androidtv.ui.splash.SplashActivity;
import net.soldenia.core.services.ConsentService;
import net.soldenia.core.services.LoginTypeService;

import kotlin.Unit;

public final class SplashLaunchHandler implements Function1<Boolean, Unit> {
    public final int variant;
    public final SplashActivity activity;

    public SplashLaunchHandler(SplashActivity splashActivity, int variant) {
        this.variant = variant;
        this.activity = splashActivity;
    }

    // Variant 0 opens the consent screen when needed, any other variant restarts the pending request
    @Override
    public final Unit invoke(Boolean value) {
        Unit unit = Unit.INSTANCE;
        SplashActivity splashActivity = this.activity;
        int variant = this.variant;
        switch (variant) {
            case 0:
                int stable = SplashActivity.$stable;
                if ((LoginTypeService.INSTANCE.getLoginType() == LoginTypeKind.OQEE_FOR_ALL)
                        && (!ConsentService.INSTANCE.areAllConsentsEnabled())) {
                    // Posting with a 100 ms delay means the settings intent is launched later on
                    // the main thread, not inside this callback.
                    new Handler(Looper.getMainLooper())
                            .postDelayed(new LaunchIntentRunnable(splashActivity, 0), 100L);
                } else {
                    splashActivity.getViewModel().setConsentPending(false);
                }
                return unit;
            default:
                boolean booleanValue = value.booleanValue();
                int stable2 = SplashActivity.$stable;
                SplashViewModel viewModel = splashActivity.getViewModel();
                Job job = viewModel.getPendingRequest();
                // The previous job is cancelled in both cases. When the value is true nothing new
                // starts, and the cancelled job stays stored as the pending request.
                if (job != null) {
                    job.cancel(null);
                }
                if (!booleanValue) {
                    viewModel.setPendingRequest(null);
                    CoroutineScope scopeViewModel = ViewModelKt.getViewModelScope(viewModel);
                    SetupConsentHandling setupConsentHandling =
                            new SetupConsentHandling(viewModel, null);
                    viewModel.setPendingRequest(BuildersKt.launch(
                            scopeViewModel, viewModel.getIoDispatcher(), CoroutineStart.DEFAULT,
                            setupConsentHandling));
                }
                return unit;
        }
    }
}
