package app.recording;

public final class ActivityCloseAction implements D9.a_2 {
	public final int index;
	public final PlayerLiveNoEpgScheduleRecordingFragment fragment;

	public ActivityCloseAction(PlayerLiveNoEpgScheduleRecordingFragment playerLiveNoEpgScheduleRecordingFragment, int i) {
		this.index = i;
		this.fragment = playerLiveNoEpgScheduleRecordingFragment;
	}

	@Override
        public final Object invoke() {
                g.w_2 onBackPressedDispatcher;
                o9.A_2 unit = o9.A_2.a;
        PlayerLiveNoEpgScheduleRecordingFragment playerLiveNoEpgScheduleRecordingFragment = this.fragment;
        // Index 0 starts recording and always returns unit. Other indices press back and return
        // unit, or null when there is no activity or no dispatcher.
        switch (this.index) {
            case 0:
                PlayerLiveNoEpgScheduleRecordingFragment.factory.getClass();
                playerLiveNoEpgScheduleRecordingFragment.startRecording();
                return unit;
            default:
                PlayerLiveNoEpgScheduleRecordingFragment.factory.getClass();
                g.l_2 activity = playerLiveNoEpgScheduleRecordingFragment.getActivity();
                if (activity != null && (onBackPressedDispatcher = activity.getOnBackPressedDispatcher()) != null) {
                    onBackPressedDispatcher.d();
                    return unit;
                }
                return null;
        }
	}
}
