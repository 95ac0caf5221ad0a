/*
 * Sealed exception base with no message; subclasses must share its module and package.
 */
package net.soldenia.player.media3.rtsp

internal sealed class FbxRtspDiscontinuityException : Exception()
