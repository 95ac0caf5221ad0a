/*
 * Reacts to an OnSavedEvent for ProfileSelectionSettingsActivity: if the user made changes it
 * shows a saved-favourites-and-history toast, then it closes the activity. create builds a fresh
 * instance bound to the same activity and stores the event in it; invoke makes one that way and
 * runs invokeSuspend on it at once with Unit. The body never suspends, so invoke always returns
 * Unit.
 */
package app.profiles2;

import kotlin.Unit;

import kotlin.ResultKt;

import actions.ActionsParser;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import app.ui.subscription.OnSavedEvent;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.NoWhenBranchMatchedException;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.settings.profiles.profileselection.ProfileSelectionSettingsActivity;

public final class ProfileSelectionFinishContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create and read by invokeSuspend; an instance made only through the constructor
     * leaves it null.
     */
    public Object savedEvent;
    public final ProfileSelectionSettingsActivity activity;

    public ProfileSelectionFinishContinuation(ProfileSelectionSettingsActivity profileSelectionSettingsActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = profileSelectionSettingsActivity;
    }

    @Override
    public final Continuation create(Object savedEvent, Continuation continuation) {
        ProfileSelectionFinishContinuation profileSelectionFinishContinuation = new ProfileSelectionFinishContinuation(this.activity, continuation);
        profileSelectionFinishContinuation.savedEvent = savedEvent;
        return profileSelectionFinishContinuation;
    }

    @Override
    public final Object invoke(Object savedEvent, Object continuation) {
        // The cast means an event of any other non-null type fails here with ClassCastException
        // before anything runs.
        ProfileSelectionFinishContinuation profileSelectionFinishContinuation = (ProfileSelectionFinishContinuation) create((OnSavedEvent) savedEvent, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        profileSelectionFinishContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        OnSavedEvent onSavedEvent = (OnSavedEvent) this.savedEvent;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before the event is looked at.
        ResultKt.throwOnFailure(result);
        // A null event also fails this test and ends in NoWhenBranchMatchedException.
        if (!(onSavedEvent instanceof OnSavedEvent)) {
            throw new NoWhenBranchMatchedException();
        }
        if (onSavedEvent.getUserMadeChanges()) {
            ProfileSelectionSettingsActivity profileSelectionSettingsActivity = this.activity;
            profileSelectionSettingsActivity.getClass();
            ActionsParser.showToast(profileSelectionSettingsActivity, R.string.settingsWhoseProfileIsUsingTheBoxFavoritesAndHistorySaved, true);
        }
        // The activity closes whether or not the toast was shown.
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
