package net.soldenia.player.core.hdmi

/**
 * No protected HDCP level was reached in time before playback. It is an HDMI timeout, so the
 * player error mapping tests it inside that case (code 1702, retried).
 */
class HdcpLevelTimeoutException(message: String) : HdmiPluggedTimeoutException(message)
