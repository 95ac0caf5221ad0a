/*
 * Maps each supported video codec to its MIME type string.
 */
package net.soldenia.core.model

public enum class VideoCodec(public val mimeType: String) {
  AVC("video/avc"),
  HEVC("video/hevc");
}
