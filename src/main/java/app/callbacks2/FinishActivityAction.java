/*
 * Callback that closes the screen hosting an AdultVodFragment: it sets a result code and the
 * captured Intent on the host activity, then triggers back navigation through the activity's
 * OnBackPressedDispatcher. The action field picks the code.
 */
package app.callbacks2;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;

import companions.AdultVodCompanion;

import kotlin.jvm.functions.Function0;

public final class FinishActivityAction implements Function0 {
    public final int action;
    public final AdultVodFragment fragment;
    public final Intent intent;

    public FinishActivityAction(AdultVodFragment adultVodFragment, Intent intent, int action) {
        this.action = action;
        this.fragment = adultVodFragment;
        this.intent = intent;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Intent intent = this.intent;
        Fragment fragment = this.fragment;
        // Action 0 sets result code 11; any other value, for example 1 or 7, falls to default and
        // sets 12.
        switch (this.action) {
            case 0:
                AdultVodCompanion adultVodCompanion = AdultVodFragment.companion;
                FragmentActivity activity = fragment.getActivity();
                // A detached fragment has no activity, so nothing is set or navigated and invoke
                // still returns Unit.
                if (activity != null) {
                    activity.setResult(11, intent);
                    activity.getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            default:
                AdultVodCompanion adultVodCompanion2 = AdultVodFragment.companion;
                FragmentActivity activity2 = fragment.getActivity();
                if (activity2 != null) {
                    activity2.setResult(12, intent);
                    activity2.getOnBackPressedDispatcher().onBackPressed();
                }
                break;
        }
        return unit;
    }
}
