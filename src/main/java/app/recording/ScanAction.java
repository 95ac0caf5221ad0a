/*
 * Runs one of four actions of a RecordMarginFragment as a no-argument Kotlin function picked by
 * index. Index 0 hands the current margins to the fragment's selectedOption, and indices 1, 2 and
 * any higher one ask the hosting activity to handle a back press.
 */
package app.recording;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import app.tasks2.ScreenContentLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScanAction implements Function0 {
	public final int index;
	public final RecordMarginFragment fragment;

	public ScanAction(RecordMarginFragment recordMarginFragment, int i) {
		this.index = i;
		this.fragment = recordMarginFragment;
	}

	@Override
        public final Object invoke() {
                OnBackPressedDispatcher onBackPressedDispatcher;
                OnBackPressedDispatcher onBackPressedDispatcher2;
                OnBackPressedDispatcher onBackPressedDispatcher3;
                Unit unit = Unit.INSTANCE;
        RecordMarginFragment recordMarginFragment = this.fragment;
        switch (this.index) {
            case 0:

                ScreenContentLambda functionN = recordMarginFragment.selectedOption;
			if (functionN != null) {
           // The callback passed along is a new ScanAction with index 3, which falls to the
           // default branch, so if selectedOption runs it the activity gets a back press.
           functionN.invoke(recordMarginFragment.marginBefore, recordMarginFragment.marginAfter, new ScanAction(recordMarginFragment, 3));
				return unit;
			}
        // With no selectedOption set nothing is passed on and null is returned.
        return null;
            case 1:

                RecordMarginFragment.Companion.getClass();
                FragmentActivity activity = recordMarginFragment.getActivity();
                if (activity != null && (onBackPressedDispatcher = activity.getOnBackPressedDispatcher()) != null) {
                    onBackPressedDispatcher.onBackPressed();
                    return unit;
                }
                return null;
        // Indices 2 and above return Unit even with no attached activity, while index 1 returns
        // null in that case.
        case 2:

                RecordMarginFragment.Companion.getClass();
                FragmentActivity activity2 = recordMarginFragment.getActivity();
                if (activity2 != null && (onBackPressedDispatcher2 = activity2.getOnBackPressedDispatcher()) != null) {
                    onBackPressedDispatcher2.onBackPressed();
                }
                return unit;
        default:

                RecordMarginFragment.Companion.getClass();
                FragmentActivity activity3 = recordMarginFragment.getActivity();
                if (activity3 != null && (onBackPressedDispatcher3 = activity3.getOnBackPressedDispatcher()) != null) {
                    onBackPressedDispatcher3.onBackPressed();
                }
                return unit;
        }
	}
}
