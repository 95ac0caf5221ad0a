/*
 * Immutable value that pairs a maximum bitrate with a preferred codec type. Its equality, hash and
 * text form are all built from both fields.
 */
package app.player.abr;

import app.codec.CodecType;

public final class AbrStreamQuality {
    public final int maxBitrate;
    public final CodecType preferredVideoMimeType;

    public AbrStreamQuality(int maxBitrate, CodecType codecType) {
        this.maxBitrate = maxBitrate;
        this.preferredVideoMimeType = codecType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AbrStreamQuality) {
                AbrStreamQuality abrStreamQuality = (AbrStreamQuality) obj;
                // Bitrates compare by value and codec types compare with equals. A null
                // preferredVideoMimeType on this side throws NullPointerException.
                if (this.maxBitrate == abrStreamQuality.maxBitrate && this.preferredVideoMimeType.equals(abrStreamQuality.preferredVideoMimeType)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the codec hash plus 31 times the bitrate hash. For example, a bitrate of 2
        // adds 62 to the codec hash.
        return this.preferredVideoMimeType.hashCode() + (Integer.hashCode(this.maxBitrate) * 31);
    }

    @Override
    public final String toString() {
        return "AbrStreamQuality(maxBitrate=" + this.maxBitrate + ", preferredVideoMimeType=" + this.preferredVideoMimeType + ")";
    }
}
