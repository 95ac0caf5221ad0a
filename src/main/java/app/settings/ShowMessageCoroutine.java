/*
 * A two-argument suspending lambda that shows a fixed text as a message on the presenter's
 * SettingsMenuActivity. Calling invoke goes through create, which builds a fresh copy bound to the
 * given continuation, and then runs invokeSuspend on that copy with Unit. The body has no
 * suspension point, so it completes in that one call and returns Unit.
 */
package app.settings;

import settingspresenter.SettingsMenuPresenter;
import app.ui.model.Str;

import actions.ActionsParser;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import net.soldenia.androidtv.ui.settings.SettingsMenuActivity;

public final class ShowMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsMenuPresenter presenter;
    public final String text;

    public ShowMessageCoroutine(SettingsMenuPresenter presenter,
                                String text, Continuation continuation) {
        // The arity of 2 matches Function2: a CoroutineScope and a Continuation.
        super(2, continuation);
        this.presenter = presenter;
        this.text = text;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each invocation gets its own instance, so a running lambda never shares its continuation
        // with another call. The value argument is ignored.
        return new ShowMessageCoroutine(this.presenter, this.text, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope cast requires a CoroutineScope first argument; anything else throws
        // ClassCastException before the message is shown.
        return ((ShowMessageCoroutine) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before any UI work is done.
        ResultKt.throwOnFailure(result);
        SettingsMenuActivity activity = (SettingsMenuActivity) this.presenter.source;
        Str message = new Str(this.text);
        // getClass() throws NullPointerException if the presenter has no source activity, which
        // stops the message from being shown.
        activity.getClass();
        ActionsParser.showMessage(activity, message);
        return Unit.INSTANCE;
    }
}
