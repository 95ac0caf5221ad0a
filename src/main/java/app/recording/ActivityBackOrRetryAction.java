/*
 * Runs one of two actions of a PlayerEpgScheduleRecordingFragment as a no-argument Kotlin function
 * picked by index: 0 confirms the selection or shows a toast, and any other index asks the hosting
 * activity to handle a back press.
 */
package app.recording;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityBackOrRetryAction implements Function0 {
	public final int index;
	public final PlayerEpgScheduleRecordingFragment fragment;

	public ActivityBackOrRetryAction(PlayerEpgScheduleRecordingFragment playerEpgScheduleRecordingFragment, int i) {
		this.index = i;
		this.fragment = playerEpgScheduleRecordingFragment;
	}

	@Override
        public final Object invoke() {
        OnBackPressedDispatcher onBackPressedDispatcher;
        Object unit = Unit.INSTANCE;
        PlayerEpgScheduleRecordingFragment playerEpgScheduleRecordingFragment = this.fragment;
        switch (this.index) {
            case 0:
                // With a duration set, the selection is confirmed; without one, a toast is shown.
                // Either way unit is returned.
                if (playerEpgScheduleRecordingFragment.durationMinutes != null) {
							  playerEpgScheduleRecordingFragment.confirmSelection();
						  } else {
							  app.util.ShowToastKt.showToast(playerEpgScheduleRecordingFragment, 2131952093, true);
						  }
                break;
            default:
                PlayerEpgScheduleRecordingFragment.Companion.getClass();
                FragmentActivity activity = playerEpgScheduleRecordingFragment.getActivity();
                // With no attached activity the back press is skipped and null is returned instead
                // of Unit, so a non-zero index yields null while the fragment is detached.
                if (activity != null && (onBackPressedDispatcher = activity.getOnBackPressedDispatcher()) != null) {
                    onBackPressedDispatcher.onBackPressed();
                    break;
                } else {
                    return null;
                }
        }
        return unit;
	}
}
