/*
 * Requests focus on a ComposeButtonColumnView when run; indices 0 through 11 and any other value
 * all take this same step, so the index tells instances apart without changing what they do.
 */
package app.recording;

import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

public final class ButtonFocusAction implements Runnable {
	public final int index;
	public final ComposeButtonColumnView view;

	/**
	 * The view is held directly, so a run after the view has left the screen still calls
	 * requestFocus on that same view.
	 */
	public ButtonFocusAction(ComposeButtonColumnView view, int index) {
		this.index = index;
		this.view = view;
	}

	@Override
        public final void run() {
        ComposeButtonColumnView view = this.view;
        switch (this.index) {
            case 0:
                view.requestFocus();
                return;
            case 1:
                view.requestFocus();
                return;
            case 2:
                view.requestFocus();
                return;
            case 3:
                view.requestFocus();
                return;
            case 4:
                view.requestFocus();
                return;
            case 5:
                view.requestFocus();
                return;
            case 6:
                view.requestFocus();
                return;
            case 7:
                view.requestFocus();
                return;
            case 8:
                view.requestFocus();
                return;
            case 9:
                view.requestFocus();
                return;
            case 10:
                view.requestFocus();
                return;
            case 11:
                view.requestFocus();
                return;
            default:
                view.requestFocus();
                return;
        }
	}
}
