/*
 * Closes the profile menu screen and reports whether the profile changed. When invoked, it reads
 * the current ProfileMenuUiState from the held MutableState and finds the fragment's host
 * activity. Only if that host is a ProfileMenuActivity does it set an OK result carrying the flag
 * under PROFILE_CHANGED_KEY and finish the activity. Both switch branches run identical steps, so
 * variant 0 and any other value behave the same.
 */
package app.profile2;

import android.app.Activity;
import android.content.Intent;

import androidx.compose.runtime.MutableState;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.soldenia.androidtv.ui.settings.profiles.menu.ProfileMenuActivity;

public final class ProfileChangedCallback implements Function0 {
    public final int variant;
    public final ProfileMenuFragment fragment;
    public final MutableState uiState;

    public ProfileChangedCallback(ProfileMenuFragment profileMenuFragment, MutableState uiState, int variant) {
        this.variant = variant;
        this.fragment = profileMenuFragment;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The flag is read when the callback runs, so it reflects the latest state rather
                // than the state at construction.
                boolean profileChanged = ((ProfileMenuUiState) this.uiState.getValue()).getProfileChanged();
                FragmentActivity activity = this.fragment.getActivity();
                ProfileMenuActivity profileMenuActivity = activity instanceof ProfileMenuActivity ? (ProfileMenuActivity) activity : null;
                // If the fragment is detached, so getActivity() is null, or its host is another
                // activity type, nothing is finished and Unit is still returned.
                if (profileMenuActivity != null) {
                    profileMenuActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("PROFILE_CHANGED_KEY", profileChanged));
                    profileMenuActivity.finish();
                }
                return Unit.INSTANCE;
            default:
                boolean profileChanged2 = ((ProfileMenuUiState) this.uiState.getValue()).getProfileChanged();
                FragmentActivity activity2 = this.fragment.getActivity();
                ProfileMenuActivity profileMenuActivity2 = activity2 instanceof ProfileMenuActivity ? (ProfileMenuActivity) activity2 : null;
                if (profileMenuActivity2 != null) {
                    profileMenuActivity2.setResult(Activity.RESULT_OK, new Intent().putExtra("PROFILE_CHANGED_KEY", profileChanged2));
                    profileMenuActivity2.finish();
                }
                return Unit.INSTANCE;
        }
    }
}
