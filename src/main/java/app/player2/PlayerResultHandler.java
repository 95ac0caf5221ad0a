/*
 * Handles each PipEvent emitted for the player screen by acting on PlayerActivity: toasts, channel
 * number input, result extras, deep links, closing, diagnostics, picture-in-picture and TIF setup.
 * create stores the emitted value in a fresh instance, and invoke runs it immediately; the body
 * never suspends. Type checks run in order and the first match returns. A non-null event of any
 * other type throws NoWhenBranchMatchedException.
 */
package app.player2;

import kotlin.ResultKt;

import app.core.misc.StringExtensions;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.player3.ChannelNumberUpdate;
import app.player3.CloseRequest;
import app.player3.DiagnosticRequest;
import app.player3.EnablePipSettings;
import app.player3.EnterPipRequest;
import app.player3.OpenDeeplink;
import app.player3.PipEvent;
import app.player3.RemoteKeyZapping;
import app.player3.StartTifSetup;
import app.player3.ToastMessage;
import app.tv.ui.ChannelNumberDialog;
import app.ui.model.StrResource;

import android.app.PictureInPictureParams;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Rational;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import diagnostics.DiagnosticButtonGate;

import kotlin.jvm.functions.Function2;

import kotlin.NoWhenBranchMatchedException;

import net.soldenia.androidtv.ui.player.v2.PlayerActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PlayerResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Assigned only in create. invokeSuspend casts it to PipEvent, so a non-null value of another
     * type fails with ClassCastException.
     */
    public Object event;
    public final PlayerActivity activity;

    public PlayerResultHandler(PlayerActivity playerActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = playerActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PlayerResultHandler playerResultHandler = new PlayerResultHandler(this.activity, continuation);
        playerResultHandler.event = obj;
        return playerResultHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlayerResultHandler playerResultHandler = (PlayerResultHandler) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        playerResultHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A null event skips every branch and returns Unit.
        PipEvent pipEvent = (PipEvent) this.event;
        Unit unit = Unit.INSTANCE;
        if (pipEvent != null) {
            PlayerActivity activity = this.activity;
            if (pipEvent instanceof ToastMessage) {
                PlayerActivity.showToast(activity, ((ToastMessage) pipEvent).getMessage());
                return unit;
            }
            if (pipEvent instanceof RemoteKeyZapping) {
                ((ChannelNumberDialog) activity.composeState.getValue()).handleKeyCode(((RemoteKeyZapping) pipEvent).keyCode);
                return unit;
            }
            if (pipEvent instanceof ChannelNumberUpdate) {
                // Result code -1 is Activity.RESULT_OK, and the number travels in the
                // CHANNEL_NUMBER_KEY extra. The player is not finished here.
                activity.setResult(-1, new Intent().putExtra("CHANNEL_NUMBER_KEY", ((ChannelNumberUpdate) pipEvent).channelNumber));
                return unit;
            }
            if (pipEvent instanceof OpenDeeplink) {
                // finish runs only if startActivity succeeds. When no activity can handle the
                // deeplink, the player stays open and shows a toast instead.
                try {
                    activity.startActivity(StringExtensions.toIntent(((OpenDeeplink) pipEvent).getDeeplink()));
                    activity.finish();
                    return unit;
                } catch (ActivityNotFoundException unused) {
                    PlayerActivity.showToast(activity, new StrResource(2131952065));
                    return unit;
                }
            }
            if (pipEvent instanceof CloseRequest) {
                // Only a close from the back key calls onClosing(true, true) on the view model
                // before finishing. Every other close finishes directly.
                if (((CloseRequest) pipEvent).closingWithBackKey) {
                    activity.getViewModel().onClosing(true, true);
                }
                activity.finish();
                return unit;
            }
            if (pipEvent instanceof DiagnosticRequest) {
                activity.startActivity(DiagnosticButtonGate.DIAG_INTENT);
                return unit;
            }
            if (pipEvent instanceof EnterPipRequest) {
                // Enters picture-in-picture with a fixed 16:9 aspect ratio, the shape of 1920x1080
                // video.
                activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().setAspectRatio(new Rational(16, 9))
                        .build());
                return unit;
            }
            if (pipEvent instanceof EnablePipSettings) {
                // Opens the system picture-in-picture settings first, then shows the event's
                // message as a toast.
                activity.startActivity(new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS"));
                PlayerActivity.showToast(activity, ((EnablePipSettings) pipEvent).message);
                return unit;
            }
            if (!(pipEvent instanceof StartTifSetup)) {
                throw new NoWhenBranchMatchedException();
            }
            activity.permissionLauncher.launch(((StartTifSetup) pipEvent).getIntent());
            return unit;
        }
        return unit;
    }
}
