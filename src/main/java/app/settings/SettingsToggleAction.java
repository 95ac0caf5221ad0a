/*
 * Runs one developer-menu action on the settings presenter, picked by the index given at
 * construction. Indexes 0, 1, 2, 3 and 5 each flip one boolean in SharedPrefService, log the
 * result under the "SettingsPresenter" tag and show it as a toast-style message on the presenter's
 * SettingsMenuActivity. Index 4 sets the first-launch flag to true, and index 6 invalidates every
 * token through TokenService. Index 7 launches a rights-refresh coroutine in the presenter's scope
 * and returns what the launcher returns. Every other index, including negative ones, opens the
 * consent preferences screen.
 */
package app.settings;

import android.util.Log;

import settingspresenter.SettingsMenuPresenter;
import app.ui.model.Str;

import coroutine.CoroutineLauncher;

import actions.ActionsParser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.soldenia.androidtv.ui.settings.SettingsMenuActivity;
import net.soldenia.core.services.ConsentService;
import net.soldenia.core.services.SharedPrefService;
import net.soldenia.core.services.TokenService;

public final class SettingsToggleAction implements Function0 {

    public final int index;
    public final SettingsMenuPresenter presenter;


    public SettingsToggleAction(SettingsMenuPresenter presenter, int index) {
        this.index = index;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke() {
        String tag = "SettingsPresenter";
        SettingsMenuPresenter settingsPresenter = presenter;
        switch (this.index) {
            case 0: {
                String debugState;
                SharedPrefService sharedPref = SharedPrefService.INSTANCE;
                // currentState is the negation of the stored value, so it is the value being
                // written, not the old one.
                boolean currentState = !sharedPref.readPlayerV2ShortenImaAds();
                sharedPref.writePlayerV2ShortenImaAds(currentState);
                // This message uses the computed value directly, while the other toggles read the
                // preference back after writing it.
                debugState = "Player v2 shorten IMA ads: " + currentState;
                Log.i(tag, debugState);
                SettingsMenuActivity activity = (SettingsMenuActivity) settingsPresenter.source;
                Str str = new Str(debugState);
                activity.getClass();
                ActionsParser.showMessage(activity, str);
                return Unit.INSTANCE;
            }
            case 1: {
                String message;
                SharedPrefService sharedPref = SharedPrefService.INSTANCE;
                // The write uses the negated read, and the message reads the preference again, so
                // it shows what the store returns after the flip.
                sharedPref.writeForceOtt(!sharedPref.readForceOtt());
                message = "Force ott - " + sharedPref.readForceOtt();
                Log.i(tag, message);
                SettingsMenuActivity activity = (SettingsMenuActivity) settingsPresenter.source;
                Str str = new Str(message);
                activity.getClass();
                ActionsParser.showMessage(activity, str);
                return Unit.INSTANCE;
            }
            case 2: {
                String message;
                SharedPrefService sharedPref = SharedPrefService.INSTANCE;
                sharedPref.writeAllowUseProxy(!sharedPref.readAllowUseProxy());
                // Besides the new value, the message tells the user, in French, to force-stop the
                // app before the proxy setting takes effect.
                message = "Allow proxy - " + sharedPref.readAllowUseProxy()
                        + " - Forcer l'arr\u00eat de l'app pour que ce soit actif";
                Log.i(tag, message);
                SettingsMenuActivity activity = (SettingsMenuActivity) settingsPresenter.source;
                Str str = new Str(message);
                activity.getClass();
                ActionsParser.showMessage(activity, str);
                return Unit.INSTANCE;
            }
            case 3: {
                String debugInfo;
                SharedPrefService sharedPref = SharedPrefService.INSTANCE;
                // Same pattern as the force-ott toggle: write the negated value, then read it back
                // for the message.
                sharedPref.writeShowPlayerDebug(!sharedPref.readShowPlayerDebug());
                debugInfo = "Show player debug info - " + sharedPref.readShowPlayerDebug();
                Log.i(tag, debugInfo);
                SettingsMenuActivity activity = (SettingsMenuActivity) settingsPresenter.source;
                Str str = new Str(debugInfo);
                activity.getClass();
                ActionsParser.showMessage(activity, str);
                return Unit.INSTANCE;
            }
            case 4: {
                String debugInfo;
                // This is not a toggle: each call sets first launch to true, whatever its current
                // value.
                SharedPrefService.INSTANCE.writeFirstLaunch(true);
                debugInfo = "Set first launch to TRUE successful";
                Log.i(tag, debugInfo);
                SettingsMenuActivity activity = (SettingsMenuActivity) settingsPresenter.source;
                Str str = new Str(debugInfo);
                activity.getClass();
                ActionsParser.showMessage(activity, str);
                return Unit.INSTANCE;
            }
            case 5: {
                String message;
                SharedPrefService sharedPref = SharedPrefService.INSTANCE;
                // Flips the channel debug number flag, then reads it back so the message reflects
                // the stored value.
                sharedPref.writeShowChannelDebugNumber(!sharedPref.readShowChannelDebugNumber());
                message = "Show channel debug number - " + sharedPref.readShowChannelDebugNumber();
                Log.i(tag, message);
                SettingsMenuActivity activity = (SettingsMenuActivity) settingsPresenter.source;
                Str str = new Str(message);
                activity.getClass();
                ActionsParser.showMessage(activity, str);
                return Unit.INSTANCE;
            }
            case 6: {
                // Tokens are invalidated first, and the confirmation is shown only after that call
                // returns without throwing.
                TokenService.INSTANCE.invalidateAllTokens();
                SettingsMenuActivity activity = (SettingsMenuActivity) settingsPresenter.source;
                Str str = new Str("Tokens were expired");
                activity.getClass();
                ActionsParser.showMessage(activity, str);
                return Unit.INSTANCE;
            }
            case 7:
                // Unlike the other cases, this returns the launched job rather than Unit. The
                // presenter's scope is wrapped by CoroutineLauncher.scopeOf first.
                return CoroutineLauncher.launch(CoroutineLauncher.scopeOf(settingsPresenter.scope), null, null,
                        new RefreshRightsCoroutine(settingsPresenter, null), 3);
            default: {
                // The default branch also catches any index above 7, not just 8.
                SettingsMenuActivity activity = (SettingsMenuActivity) settingsPresenter.source;
                activity.getClass();
                // getConsentDone() supplies the callback handed to the consent screen, and the
                // activity is null-checked by getClass() before use.
                ConsentService.INSTANCE.showPreferences(activity, settingsPresenter.getConsentDone());
                return Unit.INSTANCE;
            }
        }

    }
}
