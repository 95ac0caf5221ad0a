/*
 * Requests focus on a VerticalGridView when run, so focus can be moved later by posting it to a
 * handler or view.
 */
package app.griddetails;

import android.view.View;

import androidx.leanback.widget.VerticalGridView;

public final class FocusRunnable implements Runnable {
    public final int type;
    public final VerticalGridView gridView;

    public FocusRunnable(VerticalGridView verticalGridView, int type) {
        this.type = type;
        this.gridView = verticalGridView;
    }

    @Override
    public final void run() {
        View view = this.gridView;
        // 0 serves the grid details screen, any other value the "my list" section screen
        switch (this.type) {
            case 0:
                view.requestFocus();
                return;
            default:
                view.requestFocus();
                return;
        }
    }
}
