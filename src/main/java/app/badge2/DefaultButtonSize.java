/*
 * Holds one shared SizeConfig whose numbers are all fixed when the class loads.
 */
package app.badge2;

import app.ui.progress.SizeConfig;
import util.Logger2;

public final class DefaultButtonSize extends SizeConfig {
    public static final DefaultButtonSize instance;

    public DefaultButtonSize(float width, float height, float iconSize, float indicatorLength, long indicatorSize, float textSize, float strokeWidth, long thumbSize, float spacing) {
        super(width, height, iconSize, indicatorLength, indicatorSize, textSize, strokeWidth, thumbSize, spacing);
    }

    static {
        // Width 75, height 47.5 and the other scalar sizes are passed directly. Each of the two
        // long arguments is built by Logger2.pack from a pair of floats.
        instance = new DefaultButtonSize(75, (float) 47.5d, 16, 20, Logger2.pack(4, 20), 28, 2, Logger2.pack((float) 47.5d, (float) 32.5d), 7);
    }
}
