/*
 * Animation listener tied to a PlayerChannelInformation view that reacts only to the animation's
 * end, leaving start and repeat empty.
 */
package app.tv.ui;

import android.view.View;
import android.view.animation.Animation;
import net.soldenia.androidtv.ui.views.PlayerChannelInformation;

/**
 * Hides the view once its animation ends.
 */
public final class HideAfterAnimationListener implements Animation.AnimationListener {
    public final PlayerChannelInformation info;

    public HideAfterAnimationListener(PlayerChannelInformation info) {
        this.info = info;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Acts only while fadeAnimation is still set, and then clears it, so a second end callback
        // does nothing. INVISIBLE keeps the view's layout space.
        if (info.fadeAnimation != null) {
            info.setVisibility(View.INVISIBLE);
            info.fadeAnimation = null;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}
}
