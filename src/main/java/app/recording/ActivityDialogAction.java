package app.recording;

public final class ActivityDialogAction implements D9.a_2 {
	public final int index;
	public final PlayerLiveScheduleRecordingFragment fragment;

	public ActivityDialogAction(PlayerLiveScheduleRecordingFragment playerLiveScheduleRecordingFragment, int i) {
		this.index = i;
		this.fragment = playerLiveScheduleRecordingFragment;
	}

	@Override
        public final Object invoke() {
                g.w_2 onBackPressedDispatcher;
                o9.A_2 unit = o9.A_2.a;
        PlayerLiveScheduleRecordingFragment playerLiveScheduleRecordingFragment = this.fragment;
        // Index 0 shows the dialog and always returns unit. Other indices press back and return
        // unit, or null when there is no activity or no dispatcher.
        switch (this.index) {
            case 0:
                PlayerLiveScheduleRecordingFragment.factory.getClass();
                playerLiveScheduleRecordingFragment.showDialog();
                return unit;
            default:
                PlayerLiveScheduleRecordingFragment.factory.getClass();
                g.l_2 activity = playerLiveScheduleRecordingFragment.getActivity();
                if (activity != null && (onBackPressedDispatcher = activity.getOnBackPressedDispatcher()) != null) {
                    onBackPressedDispatcher.d();
                    return unit;
                }
                return null;
        }
	}
}
