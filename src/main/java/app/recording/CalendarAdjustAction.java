/*
 * Moves the start or end time of a PlayerLiveNoEpgScheduleRecordingFragment by one minute per
 * call: index 0 moves startTime and any other index moves endTime, with the sign of the delta
 * picking the direction.
 */
package app.recording;

import android.icu.util.Calendar;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CalendarAdjustAction implements Function1<Integer, Unit> {
	public final int index;
	public final PlayerLiveNoEpgScheduleRecordingFragment fragment;

	public CalendarAdjustAction(PlayerLiveNoEpgScheduleRecordingFragment playerLiveNoEpgScheduleRecordingFragment, int index) {
		this.index = index;
		this.fragment = playerLiveNoEpgScheduleRecordingFragment;
	}

	@Override
        public final Unit invoke(Integer delta) {
                Unit unit = Unit.INSTANCE;
        int i = this.index;
        // Any positive delta counts as forward, and zero or negative as back; a delta of 5 still
        // moves only one minute, and a null delta throws on unboxing.
        boolean forward = delta.intValue() > 0;
        PlayerLiveNoEpgScheduleRecordingFragment playerLiveNoEpgScheduleRecordingFragment = this.fragment;
        switch (i) {
            case 0:
                PlayerLiveNoEpgScheduleRecordingFragment.Companion.getClass();
                // True moves one minute forward, and false moves one minute back.
                int step = forward ? 1 : -1;
                // the start time may only move back while it is still in the future
                if (forward || playerLiveNoEpgScheduleRecordingFragment.startTime.compareTo(Calendar.getInstance()) > 0) {
                    // With start at 20:10 and now at 20:09:30 a back step gives 20:09; at now
                    // 20:09:40 a further back step leaves it unchanged.
                    playerLiveNoEpgScheduleRecordingFragment.startTime.add(Calendar.MINUTE, step);
                }
                // Each branch calls clampEndTime before updateTimeLabels, so the labels show the
                // time after clamping.
                playerLiveNoEpgScheduleRecordingFragment.clampEndTime();
                playerLiveNoEpgScheduleRecordingFragment.updateTimeLabels();
                return unit;
            default:
                PlayerLiveNoEpgScheduleRecordingFragment.Companion.getClass();
                // The end time moves a minute either way with no check here; any limit comes from
                // clampEndTime.
                playerLiveNoEpgScheduleRecordingFragment.endTime.add(Calendar.MINUTE, forward ? 1 : -1);
                playerLiveNoEpgScheduleRecordingFragment.clampEndTime();
                playerLiveNoEpgScheduleRecordingFragment.updateTimeLabels();
                return unit;
        }
	}
}
