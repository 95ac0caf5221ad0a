/*
 * Immutable bundle of slider appearance values: two corner shapes, two text styles, two packed
 * colors, a track size and a thumb size.
 */
package app.badge;

import app.player.compose.TimeBarKt;

public final class SliderStyle {
    public final androidx.compose.foundation.shape.RoundedCornerShape track;
    public final long thumbColor;
    public final long activeColor;
    public final androidx.compose.ui.text.TextStyle activeTrack;
    public final androidx.compose.foundation.shape.RoundedCornerShape inactiveTrack;
    public final androidx.compose.ui.text.TextStyle inactiveTrackBrush;
    public final long trackSize;
    public final float thumbSize;

    /**
     * Every argument is stored as given, with no validation.
     */
    public SliderStyle(androidx.compose.foundation.shape.RoundedCornerShape track, long thumbColor, long activeColor, androidx.compose.ui.text.TextStyle activeTrack, androidx.compose.foundation.shape.RoundedCornerShape inactiveTrack, androidx.compose.ui.text.TextStyle inactiveTrackBrush, long trackSize, float thumbSize) {
        float smallSpacing = TimeBarKt.smallSpacing;
        this.track = track;
        this.thumbColor = thumbColor;
        this.activeColor = activeColor;
        this.activeTrack = activeTrack;
        this.inactiveTrack = inactiveTrack;
        this.inactiveTrackBrush = inactiveTrackBrush;
        this.trackSize = trackSize;
        this.thumbSize = thumbSize;
    }
}
