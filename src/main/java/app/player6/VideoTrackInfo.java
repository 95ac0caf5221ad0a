/*
 * Holds a video track's width and height, built either from a web player Representation or from a
 * Media3 Format.
 */
package app.player6;

import app.webview.serializers.Representation;

public final class VideoTrackInfo {
    /** 0 when built from a Representation, 1 when built from a format. */
    public final int type;
    public final int height;
    public final int width;

    public VideoTrackInfo(Representation representation) {
        this.type = 0;
        this.width = representation.getWidth();
        this.height = representation.getHeight();
    }

    public VideoTrackInfo(androidx.media3.common.Format format) {
        this.type = 1;
        // Media3 values are copied as given, including Format.NO_VALUE when a dimension is unset.
        this.width = format.width;
        this.height = format.height;
    }
}
