/*
 * Lets the media player find the view group for ads by running the stored provider function
 * through one of two IExoPlayer lookups. The kind fixed at construction decides which lookup is
 * used on every call.
 */
package net.soldenia.core.services.player.exoplayer;

import android.view.ViewGroup;
import androidx.media3.common.AdViewProvider;
import kotlin.jvm.functions.Function0;

public final class AdViewGroupProvider implements AdViewProvider {
    // Selects which ad view group lookup is used.
    public final int kind;
    public final Function0<?> provider;

    public AdViewGroupProvider(int kind, Function0<?> provider) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final ViewGroup getAdViewGroup() {
        // Kind 0 uses adViewGroupOf; any other value, including negatives, uses adOverlayGroupOf.
        switch (this.kind) {
            case 0:
                return IExoPlayer.adViewGroupOf(this.provider);
            default:
                return IExoPlayer.adOverlayGroupOf(this.provider);
        }
    }
}
