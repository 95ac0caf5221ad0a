package app.dispatch3;

import android.app.Activity;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;

import app.recording.MenuRecordingFragment;
import net.soldenia.androidtv.R;
import net.soldenia.androidtv.databinding.PlayerEpgProgramSubMenuBinding;

/**
 * Posted focus steps, run once the views they touch are laid out. Kind 0 focuses the given view
 * (the skip-marker button), kind 2 the program submenu's button column, kind 9 the recording menu's
 * actions. Kind 6 runs when the "show more" grid's adapter has taken its list and selects the
 * position the screen was opened at (POSITION_KEY, 0 when absent).
 */
public final class ViewActionRunnable implements Runnable {
    public final /* synthetic */ int kind;
    public final Object target;

    public /* synthetic */ ViewActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 2:
                ((PlayerEpgProgramSubMenuBinding) this.target).buttonColumn.requestFocus();
                return;
            case 6: {
                Activity activity = (Activity) this.target;
                VerticalGridView gridView = activity.findViewById(R.id.grid_view);
                gridView.setSelectedPosition(activity.getIntent().getIntExtra("POSITION_KEY", 0));
                return;
            }
            case 9:
                ((MenuRecordingFragment) this.target).getOverlayView().requestFocus();
                return;
            default:
                ((View) this.target).requestFocus();
                return;
        }
    }
}
