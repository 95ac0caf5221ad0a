package app.badge;

import app.player.compose.TimeBarKt;

/**
 * Plain holder of slider drawing parameters. Every field is final and set once in the constructor,
 * with no checks on the values.
 */
public final class SliderStyle {
    public final Q.f_2 track;
    public final long thumbColor;
    public final long activeColor;
    public final Y0.J_2 activeTrack;
    public final Q.f_2 inactiveTrack;
    public final Y0.J_2 inactiveTrackBrush;
    public final long trackSize;
    public final float thumbSize;

    public SliderStyle(Q.f_2 track, long thumbColor, long activeColor, Y0.J_2 activeTrack, Q.f_2 inactiveTrack, Y0.J_2 inactiveTrackBrush, long trackSize, float thumbSize) {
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
