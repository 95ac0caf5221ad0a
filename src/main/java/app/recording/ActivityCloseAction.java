/*
 * Runs one of two actions of a PlayerLiveNoEpgScheduleRecordingFragment as a no-argument Kotlin
 * function picked by index: 0 starts recording and returns Unit, and any other index asks the
 * hosting activity to handle a back press.
 */
package app.recording;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityCloseAction implements Function0 {
	public final int index;
	public final PlayerLiveNoEpgScheduleRecordingFragment fragment;

	public ActivityCloseAction(PlayerLiveNoEpgScheduleRecordingFragment playerLiveNoEpgScheduleRecordingFragment, int index) {
		this.index = index;
		this.fragment = playerLiveNoEpgScheduleRecordingFragment;
	}

	@Override
        public final Object invoke() {
                OnBackPressedDispatcher onBackPressedDispatcher;
                Unit unit = Unit.INSTANCE;
        PlayerLiveNoEpgScheduleRecordingFragment playerLiveNoEpgScheduleRecordingFragment = this.fragment;
        switch (this.index) {
            case 0:
                PlayerLiveNoEpgScheduleRecordingFragment.Companion.getClass();
                playerLiveNoEpgScheduleRecordingFragment.startRecording();
                return unit;
            default:
                PlayerLiveNoEpgScheduleRecordingFragment.Companion.getClass();
                // With no attached activity the back press is skipped and null is returned rather
                // than Unit.
                FragmentActivity activity = playerLiveNoEpgScheduleRecordingFragment.getActivity();
                if (activity != null && (onBackPressedDispatcher = activity.getOnBackPressedDispatcher()) != null) {
                    onBackPressedDispatcher.onBackPressed();
                    return unit;
                }
                return null;
        }
	}
}
