/*
 * Handles one UI event for a portal fragment by reacting to the VodProviderEvent that the event
 * holds. A CydaZaRequest starts a new VodPartnerHomeActivity for the same portal with a
 * parental-code flag set and finishes the current one. An ErrorState is passed to a helper
 * together with the fragment and its message, and the data of a SplashScreen goes to the
 * onSplashscreen callback. A null current value does nothing, and any other event type throws.
 */
package app.home2;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import kotlin.ResultKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.soldenia.androidtv.ui.vod.partner.VodPartnerHomeActivity;

import channellogo.UiEvent;

public final class FragmentSplashHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PortalFragment fragment;
    public final Function1 onSplashscreen;
    /**
     * Holds the UiEvent given to create so that invokeSuspend can read it back.
     */
    public Object result;

    public FragmentSplashHandler(PortalFragment fragment, Function1 onSplashscreen, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.onSplashscreen = onSplashscreen;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        FragmentSplashHandler handler = new FragmentSplashHandler(this.fragment, this.onSplashscreen, continuation);
        // The event has to be stored here, because invokeSuspend receives only the resume value
        // and not the event.
        handler.result = value;
        return handler;
    }

    @Override
    public final Object invoke(Object event, Object continuation) {
        FragmentSplashHandler handler = (FragmentSplashHandler) create((UiEvent) event, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body's own return value is dropped, and invoke always returns Unit.
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        UiEvent event = (UiEvent) this.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The result of current() is cast to VodProviderEvent, so a value of any other type throws
        // ClassCastException.
        VodProviderEvent state = (VodProviderEvent) event.current();
        Unit unit = Unit.INSTANCE;
        if (state != null) {
            boolean isCydaZaRequest = state.equals(CydaZaRequest.INSTANCE);
            PortalFragment portalFragment = this.fragment;
            if (isCydaZaRequest) {
                FragmentActivity fragmentActivity = portalFragment.requireActivity();
                // Only a VodPartnerHomeActivity host can be restarted this way; with any other
                // host the request does nothing.
                VodPartnerHomeActivity vodPartnerHomeActivity = fragmentActivity instanceof VodPartnerHomeActivity ? (VodPartnerHomeActivity) fragmentActivity : null;
                if (vodPartnerHomeActivity == null) {
                    return unit;
                }
                Intent intent = new Intent(vodPartnerHomeActivity, (Class<?>) VodPartnerHomeActivity.class);
                // The new activity receives the fragment's portal id and is told that a parental
                // code is needed.
                intent.putExtra("PORTAL_ID_KEY", portalFragment.getPortalId());
                intent.putExtra("NEED_PARENTAL_CODE_KEY", true);
                portalFragment.startActivity(intent);
                // Finishing the old activity after starting the new one leaves only the new
                // instance running.
                vodPartnerHomeActivity.finish();
            } else {
                if (state instanceof ErrorState) {
                    com.bumptech.glide.d_2.c0(portalFragment, ((ErrorState) state).message);
                    return unit;
                }
                if (!(state instanceof SplashScreen)) {
                    // Any VodProviderEvent other than the three kinds handled here fails at this
                    // point.
                    throw new NoWhenBranchMatchedException();
                }
                this.onSplashscreen.invoke(((SplashScreen) state).getData());
                return unit;
            }
        }
        return unit;
    }
}
