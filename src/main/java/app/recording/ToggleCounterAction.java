/*
 * Steps a margin of a PlayerEpgScheduleRecordingFragment by five per call: index 0 changes
 * marginBefore and any other index marginAfter, with true adding and false subtracting, and
 * clampSelection then updateSelectorTexts follow each step.
 */
package app.recording;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToggleCounterAction implements Function1 {
	public final int index;
	public final PlayerEpgScheduleRecordingFragment fragment;

	public ToggleCounterAction(PlayerEpgScheduleRecordingFragment playerEpgScheduleRecordingFragment, int i) {
		this.index = i;
		this.fragment = playerEpgScheduleRecordingFragment;
	}

	@Override
        public final Object invoke(Object obj) {
                Unit unit = Unit.INSTANCE;
        int i = this.index;
        // The argument must be a Boolean; null or any other type throws on the cast or unboxing.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        PlayerEpgScheduleRecordingFragment playerEpgScheduleRecordingFragment = this.fragment;
        switch (i) {
            case 0:
                PlayerEpgScheduleRecordingFragment.Companion.getClass();
                // With marginBefore at 10, true gives 15 and false gives 5 before clampSelection
                // runs.
                playerEpgScheduleRecordingFragment.marginBefore += (booleanValue ? 1 : -1) * 5;
                playerEpgScheduleRecordingFragment.clampSelection();
                playerEpgScheduleRecordingFragment.updateSelectorTexts();
                return unit;
            default:
                PlayerEpgScheduleRecordingFragment.Companion.getClass();
                playerEpgScheduleRecordingFragment.marginAfter += (booleanValue ? 1 : -1) * 5;
                playerEpgScheduleRecordingFragment.clampSelection();
                playerEpgScheduleRecordingFragment.updateSelectorTexts();
                return unit;
        }
	}
}
