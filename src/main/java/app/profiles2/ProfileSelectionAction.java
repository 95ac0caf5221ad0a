/*
 * Wraps a refresh of the ProfileSelectionSettingsActivity view model as a no-argument function
 * that returns Unit, so it can be handed over wherever a Function0 is taken; each call refreshes
 * again.
 */
package app.profiles2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import net.soldenia.androidtv.ui.settings.profiles.profileselection.ProfileSelectionSettingsActivity;

public final class ProfileSelectionAction implements Function0 {
    public final int actionId;
    public final ProfileSelectionSettingsActivity activity;

    public ProfileSelectionAction(ProfileSelectionSettingsActivity profileSelectionSettingsActivity, int i) {
        this.actionId = i;
        this.activity = profileSelectionSettingsActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ProfileSelectionSettingsActivity profileSelectionSettingsActivity = this.activity;
        // Both branches do the same thing, so every actionId, 0 or any other, refreshes the view
        // model and returns Unit.
        switch (this.actionId) {
            case 0:
                int i = ProfileSelectionSettingsActivity.$stable;
                profileSelectionSettingsActivity.getViewModel().refresh();
                return unit;
            default:
                int i2 = ProfileSelectionSettingsActivity.$stable;
                profileSelectionSettingsActivity.getViewModel().refresh();
                return unit;
        }
    }
}
