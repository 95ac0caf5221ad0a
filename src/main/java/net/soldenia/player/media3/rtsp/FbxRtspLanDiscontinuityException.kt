/*
 * Lan subtype of the sealed discontinuity exception, carrying no message or cause.
 */
package net.soldenia.player.media3.rtsp

internal class FbxRtspLanDiscontinuityException : FbxRtspDiscontinuityException()
