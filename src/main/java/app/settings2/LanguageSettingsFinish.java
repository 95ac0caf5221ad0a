/*
 * Coroutine body that reacts to the event in a language settings UI state: a plain finish event
 * closes the activity, and a finish-with-action event first passes its action to
 * ActionsParser.handle and then closes it.
 */
package app.settings2;

import app.actions.ActionsParser;

import app.ui.event.LanguageSettingsEvent;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import languagesettings.FinishEvent;
import languagesettings.FinishWithActionEvent;
import languagesettings.LanguageSettingsUiState;

import net.soldenia.androidtv.ui.settings.language.LanguageSettingsActivity;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LanguageSettingsFinish extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final LanguageSettingsUiState viewModel;
    public final LanguageSettingsActivity activity;

    public LanguageSettingsFinish(LanguageSettingsUiState viewModel, LanguageSettingsActivity activity,
            Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Keeps the same UI state and activity for each fresh instance.
        return new LanguageSettingsFinish(this.viewModel, this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs a fresh instance immediately with Unit as the initial result.
        return ((LanguageSettingsFinish) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        LanguageSettingsEvent events = this.viewModel.getEvent();
        LanguageSettingsActivity activity = this.activity;
        // An event of any other type, or null, falls through and leaves the activity open.
        if (events instanceof FinishEvent) {
            activity.finish();
        } else if (events instanceof FinishWithActionEvent) {
            // Handled before finish is called, so the action still sees an activity that is not
            // finishing.
            ActionsParser.handle(activity, ((FinishWithActionEvent) events).action);
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
