/*
 * Zero-argument callback bound to a MosaicFragment, where kind picks the action. Kind 0 asks the
 * host LivePlayerActivity to show its channel selector, and any other kind finishes the host
 * activity. Both branches return Unit, so the object fits a Kotlin Function0.
 */
package mosaic;

import app.media.MediaUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import net.soldenia.androidtv.ui.player.LivePlayerActivity;

public final class ActivityAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MosaicFragment target;

    public ActivityAction(MosaicFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Fragment fragment = this.target;
        switch (this.kind) {
            case 0: {
                Object listeners = MosaicFragment.CHANNEL_LISTENERS;
                FragmentActivity activity = fragment.getActivity();
                LivePlayerActivity livePlayerActivity = null;
                // A detached fragment has a null activity, and a host of another type also fails
                // this test, so in either case kind 0 does nothing.
                if (activity instanceof LivePlayerActivity) {
                    livePlayerActivity = (LivePlayerActivity) activity;
                }
                if (livePlayerActivity != null) {
                    livePlayerActivity.showChannelSelector();
                }
                return unit;
            }
            default: {
                Object listeners = MosaicFragment.CHANNEL_LISTENERS;
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this kind must only run while attached.
                fragment.requireActivity().finish();
                return unit;
            }
        }
    }
}
