/*
 * Back-press handler that acts by the type given at construction: 0 passes itself to the stored
 * callback, 1 applies the main screen's back navigation, and any other type starts a stored
 * AnimatorSet. On the main screen, back from row 0 first returns the menu to item 0 and opens the
 * quit screen only when item 0 is already selected; from any other row it moves focus to row 0
 * when the current fragment does not allow tab selection.
 */
package g;

import android.animation.AnimatorSet;
import android.content.Intent;

import net.soldenia.androidtv.ui.main.RealMainActivity;
import net.soldenia.androidtv.ui.quit.QuitAppActivity;

import app.ui.base.MainFragment;

public final class x_2 extends o {

    public final int b;

    public final Object c;

    public x_2(Object target, int type) {
        super(true);
        this.b = type;
        this.c = target;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.b) {
            case 0:
                ((D9.k_2) this.c).invoke(this);
                break;
            case 1:
                RealMainActivity realMainActivity = (RealMainActivity) this.c;
                if (realMainActivity.currentRow == 0) {
                    Integer currentlySelectedMenuItemPosition = realMainActivity.getBinding().menu.getCurrentlySelectedMenuItemPosition();
                    // A null position counts as not being on item 0, so that press selects item 0
                    // instead of quitting.
                    if (currentlySelectedMenuItemPosition == null || currentlySelectedMenuItemPosition.intValue() != 0) {
                        realMainActivity.getBinding().menu.selectMenuItem(0, true);
                    } else {
                        realMainActivity.startActivity(new Intent(realMainActivity, (Class<?>) QuitAppActivity.class));
                    }
                } else {
                    MainFragment fragment = realMainActivity.getCurrentFragment();
                    if (fragment != null) {
                        // With no current fragment, or one whose tabs are selectable, the press
                        // does nothing more.
                        if (!fragment.isTabSelectable()) {
                            realMainActivity.requestFocusAt(0);
                        }
                    }
                }
                break;
            default:
                ((AnimatorSet) this.c).start();
                break;
        }
    }
}
