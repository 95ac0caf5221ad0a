/*
 * Coroutine body that finds the UserFragment held in the view model's flow field and dismisses its
 * host activity through ActionsParser.
 */
package profile.settings;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import androidx.fragment.app.FragmentActivity;

import app.cydaza.CydaZaViewModel;

import actions.ActionsParser;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

public final class DismissActivityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CydaZaViewModel $holder;

    public DismissActivityCoroutine(CydaZaViewModel cydaZaViewModel, Continuation continuation) {
        super(2, continuation);
        this.$holder = cydaZaViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; each copy keeps the same view model.
        return new DismissActivityCoroutine(this.$holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Starts a fresh copy and runs its body at once with Unit.
        return ((DismissActivityCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumed value before touching the fragment.
        ResultKt.throwOnFailure(obj);
        // flow must hold a UserFragment or this cast throws.
        UserFragment userFragment = (UserFragment) this.$holder.flow;
        FragmentActivity activity = userFragment.getActivity();
        // getActivity is null once the fragment is detached, and then nothing is dismissed.
        if (activity != null) {
            ActionsParser.dismissActivity(activity);
        }
        return Unit.INSTANCE;
    }
}
