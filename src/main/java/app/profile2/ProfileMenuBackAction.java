/*
 * Back-navigation actions for the profile-delete error screen, chosen by variant. Variant 0
 * forwards a back press to the host activity's OnBackPressedDispatcher. Any other variant works
 * only when the host is a ProfileMenuActivity: it sets result -1 with BACK_TO_HOME_KEY set to true
 * and finishes that activity. Each branch returns Unit when it acted and null when there was no
 * suitable host.
 */
package app.profile2;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import net.soldenia.androidtv.ui.settings.profiles.menu.ProfileMenuActivity;

public final class ProfileMenuBackAction implements Function0 {
    public final int variant;
    public final ProfileDeleteErrorFragment fragment;

    public ProfileMenuBackAction(ProfileDeleteErrorFragment profileDeleteErrorFragment, int i) {
        this.variant = i;
        this.fragment = profileDeleteErrorFragment;
    }

    @Override
    public final Object invoke() {
        OnBackPressedDispatcher onBackPressedDispatcher;
        Unit unit = Unit.INSTANCE;
        Fragment host = this.fragment;
        switch (this.variant) {
            case 0:
                KProperty<Object>[] kPropertyArr = ProfileDeleteErrorFragment.$$delegatedProperties;
                ComponentActivity componentActivity = host.getActivity();
                // The assignment inside the condition keeps the dispatcher for the call below. A
                // null activity or dispatcher leads straight to returning null.
                if (componentActivity != null && (onBackPressedDispatcher = componentActivity.getOnBackPressedDispatcher()) != null) {
                    onBackPressedDispatcher.onBackPressed();
                    return unit;
                }
                return null;
            default:
                KProperty<Object>[] kPropertyArr2 = ProfileDeleteErrorFragment.$$delegatedProperties;
                FragmentActivity activity = host.getActivity();
                ProfileMenuActivity profileMenuActivity = activity instanceof ProfileMenuActivity ? (ProfileMenuActivity) activity : null;
                if (profileMenuActivity != null) {
                    // -1 equals Activity.RESULT_OK, the same code the profile-changed callback
                    // sends.
                    profileMenuActivity.setResult(-1, new Intent().putExtra("BACK_TO_HOME_KEY", true));
                    profileMenuActivity.finish();
                    return unit;
                }
                return null;
        }
    }
}
