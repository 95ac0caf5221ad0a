/*
 * Coroutine that turns the current UI state's event into navigation on the settings activity: a
 * saved event restarts the application, a back event closes the activity, and any other event is
 * ignored. The state and the activity are captured at construction, and create copies both into a
 * new instance. invoke runs that instance and then returns Unit itself, ignoring what
 * invokeSuspend returned.
 */
package developer.serverurl;

import kotlinx.coroutines.CoroutineScope;
import android.app.Activity;

import kotlin.ResultKt;

import net.soldenia.androidtv.OqeeApplication;
import net.soldenia.androidtv.ui.settings.developer.ServerUrlSettingsActivity;

import kotlin.Unit;
import app.player3.PlayerAction;

public final class NavigationEffectHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ServerUrlSettingsUiState state;
    public final ServerUrlSettingsActivity activity;

    public NavigationEffectHandler(ServerUrlSettingsUiState serverUrlSettingsUiState, ServerUrlSettingsActivity serverUrlSettingsActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.state = serverUrlSettingsUiState;
        this.activity = serverUrlSettingsActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new NavigationEffectHandler(this.state, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        NavigationEffectHandler handler = (NavigationEffectHandler) create((CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body's return value is dropped here, so callers see Unit even on the restart path's
        // early exit.
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The event is read once per run. A null event, or an event of any other type, falls
        // through both branches and the method just returns Unit.
        PlayerAction playerAction = this.state.getEvent();
        Activity activity = this.activity;
        if (playerAction instanceof OnSavedEvent) {
            OqeeApplication currentApplication = OqeeApplication.instance;
            // If no application instance is set, the saved event does nothing and the activity
            // stays open.
            if (currentApplication != null) {
                // restartApp does not return normally
                currentApplication.restartApp(activity);
                throw null;
            }
        } else if (playerAction instanceof OnBackEvent) {
            // The back path only finishes the activity; no restart happens here.
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
