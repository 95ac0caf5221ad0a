/*
 * Runs one of two actions of a PlayerLiveScheduleRecordingFragment as a no-argument Kotlin
 * function picked by index: 0 calls showDialog and returns Unit, and any other index asks the
 * hosting activity to handle a back press.
 */
package app.recording;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityDialogAction implements Function0 {
	public final int index;
	public final PlayerLiveScheduleRecordingFragment fragment;

	public ActivityDialogAction(PlayerLiveScheduleRecordingFragment playerLiveScheduleRecordingFragment, int index) {
		this.index = index;
		this.fragment = playerLiveScheduleRecordingFragment;
	}

	@Override
        public final Object invoke() {
                OnBackPressedDispatcher onBackPressedDispatcher;
                Unit unit = Unit.INSTANCE;
        PlayerLiveScheduleRecordingFragment playerLiveScheduleRecordingFragment = this.fragment;
        switch (this.index) {
            case 0:
                PlayerLiveScheduleRecordingFragment.Companion.getClass();
                playerLiveScheduleRecordingFragment.showDialog();
                return unit;
            default:
                PlayerLiveScheduleRecordingFragment.Companion.getClass();
                FragmentActivity activity = playerLiveScheduleRecordingFragment.getActivity();
                // With no attached activity the back press is skipped and null is returned rather
                // than Unit.
                if (activity != null && (onBackPressedDispatcher = activity.getOnBackPressedDispatcher()) != null) {
                    onBackPressedDispatcher.onBackPressed();
                    return unit;
                }
                return null;
        }
	}
}
