package app.recording;

import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

public final class ActivityBackPressAction implements D9.a_2 {
	public final int index;
	public final RecordingFragment fragment;

	public ActivityBackPressAction(RecordingFragment recordingFragment, int i) {
		this.index = i;
		this.fragment = recordingFragment;
	}

	@Override
        public final Object invoke() {
                g.w_2 onBackPressedDispatcher;
        o9.A_2 unit = o9.A_2.a;
        RecordingFragment recordingFragment = this.fragment;
        switch (this.index) {
            case 0:
                g.l_2 activity = recordingFragment.getActivity();
                // Without an activity or dispatcher, index 0 still returns unit, while the default
                // case returns null.
                if (activity != null && (onBackPressedDispatcher = activity.getOnBackPressedDispatcher()) != null) {
                    onBackPressedDispatcher.d();
                }
                break;
            case 1:
                ComposeButtonColumnView.updateFirstButtonState(recordingFragment.getBinding9().buttonColumn, null, Boolean.TRUE, 2);
                recordingFragment.startRecording();
                break;
            default:
                g.l_2 activity2 = recordingFragment.getActivity();
                if (activity2 != null && (onBackPressedDispatcher = activity2.getOnBackPressedDispatcher()) != null) {
                    onBackPressedDispatcher.d();
                    break;
                } else {
                    return null;
                }
        }
        return unit;
	}
}
