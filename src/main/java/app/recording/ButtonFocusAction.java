package app.recording;

import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

/**
 * Posted to move focus to the button column view. Every index, including values above 11 or
 * negative ones, ends in requestFocus on that same view, so the index does not change the result.
 */
public final class ButtonFocusAction implements Runnable {
	public final int index;
	public final ComposeButtonColumnView view;

	public ButtonFocusAction(ComposeButtonColumnView view, int index) {
		this.index = index;
		this.view = view;
	}

	@Override
        public final void run() {
        ComposeButtonColumnView validationErrorValueView = this.view;
        switch (this.index) {
            case 0:
                validationErrorValueView.requestFocus();
                return;
            case 1:
                validationErrorValueView.requestFocus();
                return;
            case 2:
                validationErrorValueView.requestFocus();
                return;
            case 3:
                validationErrorValueView.requestFocus();
                return;
            case 4:
                validationErrorValueView.requestFocus();
                return;
            case 5:
                validationErrorValueView.requestFocus();
                return;
            case 6:
                validationErrorValueView.requestFocus();
                return;
            case 7:
                validationErrorValueView.requestFocus();
                return;
            case 8:
                validationErrorValueView.requestFocus();
                return;
            case 9:
                validationErrorValueView.requestFocus();
                return;
            case 10:
                validationErrorValueView.requestFocus();
                return;
            case 11:
                validationErrorValueView.requestFocus();
                return;
            default:
                validationErrorValueView.requestFocus();
                return;
        }
	}
}
