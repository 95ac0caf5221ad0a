package developer.serverurl;

import androidx.lifecycle.X;

import net.soldenia.androidtv.ui.settings.developer.ServerUrlSettingsActivity;

import o9.A_2;

/**
 * Runs the same step for every kind, 0 or any other. It fetches the activity's view model and
 * hands a fresh ServerUrlCheckContinuation for it to Wa.A_2.A.
 */
public final class ServerUrlCollector implements D9.a_2 {
    public final int kind;
    public final ServerUrlSettingsActivity activity;

    /**
     * Returns the unit value at once, without waiting for the continuation to run.
     */
    @Override
    public final Object invoke() {
        A_2 unit = A_2.a;
        ServerUrlSettingsActivity serverUrlSettingsActivity = this.activity;
        switch (this.kind) {
            case 0:
                int defaultValue = ServerUrlSettingsActivity.defaultValue;
                ServerUrlSettingsViewModel viewModel = (ServerUrlSettingsViewModel) serverUrlSettingsActivity.viewModel.getValue();
                Wa.A_2.A(X.k(viewModel), null, null, new ServerUrlCheckContinuation(viewModel, null), 3);
                return unit;
            default:
                int defaultValue2 = ServerUrlSettingsActivity.defaultValue;
                ServerUrlSettingsViewModel viewModel2 = (ServerUrlSettingsViewModel) serverUrlSettingsActivity.viewModel.getValue();
                Wa.A_2.A(X.k(viewModel2), null, null, new ServerUrlCheckContinuation(viewModel2, null), 3);
                return unit;
        }
    }

    public ServerUrlCollector(ServerUrlSettingsActivity serverUrlSettingsActivity, int kind) {
        this.kind = kind;
        this.activity = serverUrlSettingsActivity;
    }
}
