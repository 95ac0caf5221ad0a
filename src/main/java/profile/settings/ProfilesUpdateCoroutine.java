/*
 * Coroutine body that hands the captured profile list to the UserFragment's adapter and tells it
 * to redraw everything.
 */
package profile.settings;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.cydaza.CydaZaViewModel;

import app.profile.ProfilesAdapter;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

public final class ProfilesUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CydaZaViewModel $holder;
    public final ArrayList $profiles;

    public ProfilesUpdateCoroutine(CydaZaViewModel cydaZaViewModel, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.$holder = cydaZaViewModel;
        this.$profiles = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies share both the view model and the same list reference.
        return new ProfilesUpdateCoroutine(this.$holder, this.$profiles, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProfilesUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // flow must hold a UserFragment, or this cast throws.
        UserFragment userFragment = (UserFragment) this.$holder.flow;
        ArrayList arrayList = this.$profiles;
        ProfilesAdapter profilesAdapter = userFragment.profilesAdapter;
        // Fails fast with a NullPointerException if the fragment has no adapter yet.
        profilesAdapter.getClass();
        // The adapter keeps this very ArrayList, so later changes to it by the caller show up in
        // the adapter too.
        profilesAdapter.profiles = arrayList;
        // Assignment alone does not redraw; this call is what refreshes the rows.
        profilesAdapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
