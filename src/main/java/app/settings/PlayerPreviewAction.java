/*
 * Runs one of two developer actions on the settings menu, picked by the index given at
 * construction. Index 0 advances the stored player-preview setting one step, shows a status
 * message built from the new value and shows the developer-options dialog again. Every other index
 * launches a PurchaseCodeCoroutine in the presenter's own coroutine scope and returns the
 * resulting job instead of Unit.
 */
package app.settings;

import android.content.Context;

import settingspresenter.SettingsMenuPresenter;
import app.ui.model.StrResource;

import actions.ActionsParser;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.soldenia.androidtv.ui.settings.SettingsMenuActivity;
import net.soldenia.core.services.SharedPrefService;

public final class PlayerPreviewAction implements Function0 {

    public final int index;
    public final SettingsMenuPresenter presenter;
    public final Context context;


    public PlayerPreviewAction(SettingsMenuPresenter presenter, Context context, int index) {
        this.index = index;
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Only index 0 touches the preview preference; negative indexes fall to the
                // default branch like any other non-zero value.
                SharedPrefService sharedPreferences = SharedPrefService.INSTANCE;
                // Cycles the stored preview setting through -1, 0 and 1
                int nextState = ((sharedPreferences.readEnablePlayerPreview() + 2) % 3) - 1;
                // Trace of the step: a stored -1 gives (1 % 3) - 1 = 0, 0 gives 2 - 1 = 1, and 1
                // gives (3 % 3) - 1 = -1; an out-of-range stored 2 maps to 0.
                sharedPreferences.writeEnablePlayerPreview(nextState);
                // The status text is built from nextState, the value just written, rather than
                // read back from preferences.
                StrResource str = SettingsMenuPresenter.buildStatusText(nextState);
                SettingsMenuActivity activity = (SettingsMenuActivity) this.presenter.source;
                activity.getClass();
                ActionsParser.showMessage(activity, str);
                this.presenter.showFeatureDialog(context, GeneratedTypeSwitchMap.DEV_OPTIONS);
                return Unit.INSTANCE;
            default:

                // The presenter is passed both as the CoroutineScope and, through getDispatcher(),
                // as the context. The coroutine is therefore tied to the presenter's lifetime and
                // runs on its dispatcher.
                return BuildersKt.launch(this.presenter, this.presenter.getDispatcher(), CoroutineStart.DEFAULT,
                        new PurchaseCodeCoroutine(this.presenter, context, null));
        }

    }
}
