package developer.serverurl;

import Wa.y_2;

import android.app.Activity;

import com.google.android.gms.internal.measurement.h2_2;

import net.soldenia.androidtv.OqeeApplication;
import net.soldenia.androidtv.ui.settings.developer.ServerUrlSettingsActivity;

import o9.A_2;

import action.PlayerAction;

/**
 * Acts once on the event held in the given UI state. A saved event restarts the app, a back event
 * closes the activity, and any other event is ignored.
 */
public final class NavigationEffectHandler extends u9.i_2 implements D9.n {
    public final ServerUrlSettingsUiState state;
    public final ServerUrlSettingsActivity activity;

    public NavigationEffectHandler(ServerUrlSettingsUiState serverUrlSettingsUiState, ServerUrlSettingsActivity serverUrlSettingsActivity, s9.c_2 continuation) {
        super(2, continuation);
        this.state = serverUrlSettingsUiState;
        this.activity = serverUrlSettingsActivity;
    }

    @Override
    public final s9.c_2 create(Object obj, s9.c_2 continuation) {
        return new NavigationEffectHandler(this.state, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        NavigationEffectHandler handler = (NavigationEffectHandler) create((y_2) coroutineScope, (s9.c_2) continuation);
        A_2 unit = A_2.a;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t9.a_2 coroutineSingletons = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(result);
        PlayerAction playerAction = this.state.event;
        Activity activity = this.activity;
        // When OqeeApplication.instance is null, a saved event does nothing and falls through to
        // the unit return.
        if (playerAction instanceof OnSavedEvent) {
            OqeeApplication application = OqeeApplication.instance;
            OqeeApplication currentApplication = OqeeApplication.instance;
            if (currentApplication != null) {
                // restartApp does not return normally
                currentApplication.restartApp(activity);
                throw null;
            }
        } else if (playerAction instanceof OnBackEvent) {
            activity.finish();
        }
        return A_2.a;
    }
}
