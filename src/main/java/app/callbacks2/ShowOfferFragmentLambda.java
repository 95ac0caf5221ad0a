/*
 * Reacts to a value collected from a flow: when the value is an AlreadySubscribedError, it swaps
 * the current offers screen for an AdultVodFragment built from that error's vod item and provider.
 * create captures the value on a new instance and invoke runs that instance's invokeSuspend
 * immediately.
 */
package app.callbacks2;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.ResultKt;

import companions.AdultVodCompanion;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowOfferFragmentLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object collector;
    public final SvodOffersFragment fragment;

    public ShowOfferFragmentLambda(SvodOffersFragment svodOffersFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = svodOffersFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ShowOfferFragmentLambda showOfferFragmentLambda = new ShowOfferFragmentLambda(this.fragment, continuation);
        // The collected value passed as value is kept per instance, so each run reads its own
        // collected value.
        showOfferFragmentLambda.collector = value;
        return showOfferFragmentLambda;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ShowOfferFragmentLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object collectedValue = this.collector;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The collected value must be an AlreadySubscribedError or null; null leaves the screen
        // unchanged, and any other type throws ClassCastException.
        AlreadySubscribedError alreadySubscribedError = (AlreadySubscribedError) collectedValue;
        if (alreadySubscribedError != null) {
            AdultVodFragment.companion.getClass();
            AdultVodFragment adultVodFragment = AdultVodCompanion.create(alreadySubscribedError.vodItem, alreadySubscribedError.provider);
            SvodOffersFragment svodOffersFragment = this.fragment;
            FragmentManager parentFragmentManager = svodOffersFragment.getParentFragmentManager();
            parentFragmentManager.getClass();
            // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back stack entry
            // of the parent manager, so back navigation after the swap does not return to the
            // offers screens.
            parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentManager parentFragmentManager2 = svodOffersFragment.getParentFragmentManager();
            FragmentTransaction transaction = parentFragmentManager2.beginTransaction();
            // No addToBackStack call follows, so this replace records no back stack entry.
            transaction.replace(2131428840, adultVodFragment, null);
            // commit is asynchronous; it runs after the pop queued above.
            transaction.commit();
        }
        return Unit.INSTANCE;
    }
}
