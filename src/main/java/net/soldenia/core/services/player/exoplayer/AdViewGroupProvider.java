package net.soldenia.core.services.player.exoplayer;

import D9.a_2;

import android.view.ViewGroup;

public final class AdViewGroupProvider implements z2.d_2 {
    // Selects which ad view group lookup is used.
    public final int kind;
    public final a_2 provider;

    public AdViewGroupProvider(int kind, a_2 provider) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final ViewGroup getAdViewGroup() {
        // Only kind 0 uses adViewGroupOf. Every other value, including negatives, uses
        // adOverlayGroupOf.
        switch (this.kind) {
            case 0:
                return IExoPlayer.adViewGroupOf(this.provider);
            default:
                return IExoPlayer.adOverlayGroupOf(this.provider);
        }
    }
}
