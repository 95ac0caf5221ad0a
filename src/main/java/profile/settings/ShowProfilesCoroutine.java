/*
 * Coroutine body that, on the UserFragment held by the view model, shows a toast, swaps in the
 * captured profile list, redraws the list and then calls j0(0) on its profileList view.
 */
package profile.settings;

import app.toast.MakeToastKt;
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

public final class ShowProfilesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CydaZaViewModel $holder;
    public final ArrayList $profiles;

    public ShowProfilesCoroutine(CydaZaViewModel cydaZaViewModel, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.$holder = cydaZaViewModel;
        this.$profiles = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies share the view model and the same list reference.
        return new ShowProfilesCoroutine(this.$holder, this.$profiles, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowProfilesCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // flow must hold a UserFragment, or this cast throws.
        UserFragment userFragment = (UserFragment) this.$holder.flow;
        userFragment.getClass();
        // requireContext throws if the fragment is not attached, so this step fails before the
        // list is touched.
        MakeToastKt.makeToast(userFragment.requireContext(), userFragment.getString(2131952810), true).show();
        ArrayList arrayList = this.$profiles;
        ProfilesAdapter profilesAdapter = userFragment.profilesAdapter;
        profilesAdapter.getClass();
        // The adapter keeps the caller's ArrayList itself, not a copy.
        profilesAdapter.profiles = arrayList;
        // Needed because the assignment above does not refresh the rows by itself.
        profilesAdapter.notifyDataSetChanged();
        userFragment.getBinding().profileList.j0(0);
        return Unit.INSTANCE;
    }
}
