/*
 * Runs one of three actions of a RecordingFragment as a no-argument Kotlin function picked by
 * index: 0 and any index above 1 ask the hosting activity to handle a back press, and 1 updates a
 * button column and then starts recording.
 */
package app.recording;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

public final class ActivityBackPressAction implements Function0 {
	public final int index;
	public final RecordingFragment fragment;

	public ActivityBackPressAction(RecordingFragment recordingFragment, int index) {
		this.index = index;
		this.fragment = recordingFragment;
	}

	@Override
        public final Object invoke() {
                OnBackPressedDispatcher onBackPressedDispatcher;
        Unit unit = Unit.INSTANCE;
        RecordingFragment recordingFragment = this.fragment;
        switch (this.index) {
            case 0:
                // For index 0 a missing activity is skipped and Unit is still returned; the
                // default branch returns null in that case instead.
                FragmentActivity activity = recordingFragment.getActivity();
                if (activity != null && (onBackPressedDispatcher = activity.getOnBackPressedDispatcher()) != null) {
                    onBackPressedDispatcher.onBackPressed();
                }
                break;
            case 1:
                ((ComposeButtonColumnView) recordingFragment.requireView().findViewById(2131427409)).updateFirstButtonState(null, Boolean.TRUE);
                recordingFragment.startRecording();
                break;
            default:
                FragmentActivity activity2 = recordingFragment.getActivity();
                if (activity2 != null && (onBackPressedDispatcher = activity2.getOnBackPressedDispatcher()) != null) {
                    onBackPressedDispatcher.onBackPressed();
                    break;
                } else {
                    return null;
                }
        }
        return unit;
	}
}
