/*
 * Flow collector body that turns each LoginEvent from the login error screen into an action on
 * LoginErrorActivity. create stores the received value in a fresh instance, and invoke runs that
 * instance at once, so each emission gets its own handler. The checks run in a fixed order and the
 * first match returns. A null event, or one that matches no check, does nothing and yields Unit.
 */
package app.login;

import android.content.Intent;

import actions.ActionsParser;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import events.CloseEvent;
import events.ErrorEvent;
import events.FailureEvent;
import events.SuccessEvent;
import events.TryAgainEvent;
import events.WifiSettingsEvent;

import kotlin.jvm.functions.Function2;

import logging.Logger2;

import net.soldenia.androidtv.ui.splash.login.LoginErrorActivity;

import singleton.DefaultInstance;
import singleton.LoginEvent;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LoginErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create to the value passed in. invokeSuspend reads it once as the LoginEvent to
     * handle.
     */
    public Object event;
    public final LoginErrorActivity activity;

    public LoginErrorHandler(LoginErrorActivity loginErrorActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = loginErrorActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LoginErrorHandler loginErrorHandler = new LoginErrorHandler(this.activity, continuation);
        loginErrorHandler.event = obj;
        return loginErrorHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoginErrorHandler loginErrorHandler = (LoginErrorHandler) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loginErrorHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        FlowCollector collector = (FlowCollector) this.event;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LoginEvent loginEvent = (LoginEvent) this.event;
        Unit unit = Unit.INSTANCE;
        // A null event skips every branch and returns Unit without touching the activity.
        if (loginEvent != null) {
            boolean equals = loginEvent.equals(TryAgainEvent.INSTANCE);
            LoginErrorActivity activity = this.activity;
            if (equals) {
                // Logger2 is reset before ActionsParser.relaunch restarts the activity, and this
                // order is kept for the try-again path.
                Logger2.reset();
                ActionsParser.relaunch(activity, null);
                return unit;
            }
            if (loginEvent.equals(WifiSettingsEvent.INSTANCE)) {
                activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                return unit;
            }
            // ErrorEvent is matched by type rather than by a shared instance because it carries
            // its own stringHolder. The message is shown and the screen stays open.
            if (loginEvent instanceof ErrorEvent) {
                ActionsParser.showMessage(activity, ((ErrorEvent) loginEvent).stringHolder);
                return unit;
            }
            if (loginEvent.equals(FailureEvent.INSTANCE)) {
                // Result codes 2 for failure and 3 for success let the caller that started this
                // activity tell the two outcomes apart once finish closes it.
                activity.setResult(2);
                activity.finish();
                return unit;
            }
            if (loginEvent.equals(SuccessEvent.INSTANCE)) {
                activity.setResult(3);
                activity.finish();
                return unit;
            }
            if (loginEvent.equals(DefaultInstance.INSTANCE)) {
                ((LoginErrorViewModel) activity.errorMapper.getValue()).retryLogin(activity, activity.getPrimaryExtra(), activity.getSecondaryExtra());
                return unit;
            }
            // CloseEvent only finishes the activity and sets no result code here.
            if (loginEvent.equals(CloseEvent.INSTANCE)) {
                activity.finish();
            }
        }
        return unit;
    }
}
