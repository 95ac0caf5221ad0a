/*
 * Steps marginBefore (index 0) or marginAfter (any other index) of a RecordMarginFragment by five,
 * up for true and down for false, then calls clampMargins; each branch returns Unit.
 */
package app.recording;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToggleScanAction implements Function1 {
	public final int index;
	public final RecordMarginFragment fragment;

	public ToggleScanAction(RecordMarginFragment recordMarginFragment, int i) {
		this.index = i;
		this.fragment = recordMarginFragment;
	}

	@Override
        public final Object invoke(Object obj) {
                int i = this.index;
        boolean booleanValue = ((Boolean) obj).booleanValue();
        RecordMarginFragment recordMarginFragment = this.fragment;
        switch (i) {
            case 0:

                // A margin of 0 with false becomes -5 before clampMargins runs.
                recordMarginFragment.marginBefore = (booleanValue ? 1 : -1) * 5 + recordMarginFragment.marginBefore;
                recordMarginFragment.clampMargins();
                return Unit.INSTANCE;
            default:

                recordMarginFragment.marginAfter = (booleanValue ? 1 : -1) * 5 + recordMarginFragment.marginAfter;
                recordMarginFragment.clampMargins();
                return Unit.INSTANCE;
        }
	}

}
