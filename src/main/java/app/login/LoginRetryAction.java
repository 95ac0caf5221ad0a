package app.login;

import androidx.lifecycle.ViewModelKt;

import app.ui.model.StrResource;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import errors.BaseErrorViewModel;

import events.CloseEvent;
import events.ErrorEvent;
import events.FailureEvent;
import events.SuccessEvent;
import events.TryAgainEvent;
import events.WifiSettingsEvent;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that maps a numeric variant to one action on LoginErrorViewModel. Most variants send
 * one fixed event (Failure, TryAgain, Success, WifiSettings or Close) and return whatever
 * sendEvent returns. Variant 1 launches a retry coroutine. Variant 20 writes the next retry time
 * before sending Failure. Any value outside 0 to 21 launches an automatic login when retries
 * remain, and otherwise returns an ErrorEvent.
 */
public final class LoginRetryAction implements Function0 {
    /**
     * Fixed at construction, and many values share an event. Variants 0, 3, 12, 14, 15 and 17 send
     * FailureEvent. Variants 4, 6 to 11, 16 and 19 send SuccessEvent. Variants 2, 5 and 13 send
     * TryAgainEvent.
     */
    public final int variant;
    public final LoginErrorViewModel mapper;

    public LoginRetryAction(LoginErrorViewModel authErrorMapper, int variant) {
        this.variant = variant;
        this.mapper = authErrorMapper;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    FailureEvent event = FailureEvent.INSTANCE;
                    // Returns sendEvent's own result rather than Unit, so the caller sees whatever
                    // the view model returns.
                    return this.mapper.sendEvent(event);
                }
            case 1:
                {
                    LoginErrorViewModel mapper = this.mapper;
                    // Launched in the view model scope with EmptyCoroutineContext, so the scope's
                    // own context applies. The Job is dropped and Unit is returned at once, before
                    // the retry finishes.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(mapper), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RetryLoginLambda(mapper, null));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    TryAgainEvent event = TryAgainEvent.INSTANCE;
                    return this.mapper.sendEvent(event);
                }
            case 3:
                {
                    FailureEvent event = FailureEvent.INSTANCE;
                    return this.mapper.sendEvent(event);
                }
            case 4:
                {
                    SuccessEvent event = SuccessEvent.INSTANCE;
                    return this.mapper.sendEvent(event);
                }
            case 5:
                {
                    TryAgainEvent event = TryAgainEvent.INSTANCE;
                    return this.mapper.sendEvent(event);
                }
            case 6:
                {
                    SuccessEvent event = SuccessEvent.INSTANCE;
                    return this.mapper.sendEvent(event);
                }
            case 7:
                {
                    SuccessEvent event = SuccessEvent.INSTANCE;
                    return this.mapper.sendEvent(event);
                }
            case 8:
                {
                    SuccessEvent event = SuccessEvent.INSTANCE;
                    return this.mapper.sendEvent(event);
                }
            case 9:
                {
                    SuccessEvent event = SuccessEvent.INSTANCE;
                    return this.mapper.sendEvent(event);
                }
            case 10:
                {
                    SuccessEvent event = SuccessEvent.INSTANCE;
                    return this.mapper.sendEvent(event);
                }
            case 11:
                {
                    SuccessEvent event = SuccessEvent.INSTANCE;
                    return this.mapper.sendEvent(event);
                }
            case 12:
                {
                    FailureEvent event = FailureEvent.INSTANCE;
                    return this.mapper.sendEvent(event);
                }
            case 13:
                {
                    TryAgainEvent event = TryAgainEvent.INSTANCE;
                    return this.mapper.sendEvent(event);
                }
            case 14:
                {
                    FailureEvent event = FailureEvent.INSTANCE;
                    return this.mapper.sendEvent(event);
                }
            case 15:
                {
                    FailureEvent event = FailureEvent.INSTANCE;
                    return this.mapper.sendEvent(event);
                }
            case 16:
                {
                    SuccessEvent event = SuccessEvent.INSTANCE;
                    return this.mapper.sendEvent(event);
                }
            case 17:
                {
                    FailureEvent event = FailureEvent.INSTANCE;
                    return this.mapper.sendEvent(event);
                }
            case 18:
                {
                    WifiSettingsEvent event = WifiSettingsEvent.INSTANCE;
                    return this.mapper.sendEvent(event);
                }
            case 19:
                {
                    SuccessEvent event = SuccessEvent.INSTANCE;
                    return this.mapper.sendEvent(event);
                }
            case 20:
                {
                    // Typed as BaseErrorViewModel, where prefService and sendEvent are reached.
                    BaseErrorViewModel base = this.mapper;
                    // The next retry time is written first and the Failure event is sent
                    // afterwards.
                    base.prefService.writeNextRetryTime();
                    return base.sendEvent(FailureEvent.INSTANCE);
                }
            case 21:
                {
                    CloseEvent event = CloseEvent.INSTANCE;
                    return this.mapper.sendEvent(event);
                }
            // Covers every variant outside 0 to 21, including negative values.
            default:
                {
                    LoginErrorViewModel mapper = this.mapper;
                    Object result;
                    // When canRetry is false, no coroutine starts and the ErrorEvent is returned
                    // to the caller rather than sent.
                    if (mapper.canRetry()) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(mapper), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AutoLoginLambda(mapper, null));
                        // Unit comes back immediately, and the automatic login runs later in the
                        // scope.
                        result = Unit.INSTANCE;
                    } else {
                        result = new ErrorEvent(new StrResource(2131952141));
                    }
                    return result;
                }
        }
    }
}
