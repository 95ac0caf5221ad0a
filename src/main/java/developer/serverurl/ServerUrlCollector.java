/*
 * No-argument callback that starts a ServerUrlCheckContinuation coroutine in the settings
 * activity's view model scope. It returns Unit at once, without waiting for that coroutine. The
 * kind and the activity are set once in the constructor and read on every call.
 */
package developer.serverurl;

import androidx.lifecycle.ViewModelKt;

import net.soldenia.androidtv.ui.settings.developer.ServerUrlSettingsActivity;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * Runs the same step for every kind, 0 or any other. It fetches the activity's view model and
 * hands a fresh ServerUrlCheckContinuation for it to launch.
 */
public final class ServerUrlCollector implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ServerUrlSettingsActivity activity;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ServerUrlSettingsActivity serverUrlSettingsActivity = this.activity;
        switch (this.kind) {
            case 0:
                int defaultValue = ServerUrlSettingsActivity.$stable;
                ServerUrlSettingsViewModel viewModel = serverUrlSettingsActivity.getViewModel$androidtv();
                // Launching in the view model scope ties the check to the view model's lifetime,
                // so it is cancelled when the view model is cleared, not when the activity is
                // recreated. The empty context and default start schedule it right away on the
                // scope's own dispatcher.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServerUrlCheckContinuation(viewModel));
                return unit;
            default:
                int defaultValue2 = ServerUrlSettingsActivity.$stable;
                ServerUrlSettingsViewModel viewModel2 = serverUrlSettingsActivity.getViewModel$androidtv();
                // Each call builds a new continuation, so repeated invocations start separate
                // checks.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServerUrlCheckContinuation(viewModel2));
                return unit;
        }
    }

    /**
     * Argument order is activity first, then kind, the reverse of the field order.
     */
    public ServerUrlCollector(ServerUrlSettingsActivity serverUrlSettingsActivity, int kind) {
        this.kind = kind;
        this.activity = serverUrlSettingsActivity;
    }
}
