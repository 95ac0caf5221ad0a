/*
 * A settings menu action that forces a feature flag to a given value and reports the outcome to
 * the user. When invoked, it stores the forced value in SharedPrefService, then reads the feature
 * back to choose a state string. It formats that string into the message resource given at
 * construction and shows it on the presenter's SettingsMenuActivity. Finally it shows the
 * developer-options feature dialog again.
 */
package app.settings;

import android.content.Context;

import settingspresenter.SettingsMenuPresenter;
import app.ui.model.StrResource;

import actions.ActionsParser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.soldenia.androidtv.ui.settings.SettingsMenuActivity;
import net.soldenia.core.repository.model.Feature;
import net.soldenia.core.services.SharedPrefService;

public final class ForcedFeatureAction implements Function0 {
    public final Feature feature;
    public final Boolean value;
    public final SettingsMenuPresenter presenter;
    public final int messageId;
    public final Context context;

    public ForcedFeatureAction(Feature feature,
                               Boolean value,
                               SettingsMenuPresenter presenter,
                               int resId,
                               Context context) {
        this.feature = feature;
        this.value = value;
        this.presenter = presenter;
        this.messageId = resId;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // The write must come before the hasFeature check below, so that the message describes the
        // state after the change.
        SharedPrefService.INSTANCE.writeForcedFeature(this.feature, this.value);
        SettingsMenuPresenter settingsPresenter = this.presenter;
        SettingsMenuActivity activity = (SettingsMenuActivity) settingsPresenter.source;
        // The state text comes from what hasFeature reports after the write, not from the
        // requested value, so the message shows the effective state.
        int stateText = SharedPrefService.INSTANCE.hasFeature(this.feature) ? 2131952927 : 2131952926;
        Object[] formatArgs = {new StrResource(stateText)};
        StrResource str = new StrResource(messageId, formatArgs);
        // getClass() throws NullPointerException when the presenter's source is null, so a missing
        // activity fails here, before any message is built into the UI.
        activity.getClass();
        ActionsParser.showMessage(activity, str);
        // The same context and the DEV_OPTIONS section are passed, so the dialog is rebuilt with
        // the updated flag.
        settingsPresenter.showFeatureDialog(context, GeneratedTypeSwitchMap.DEV_OPTIONS);
        return Unit.INSTANCE;
    }
}
