package net.soldenia.player.core.hdmi

/**
 * The HDMI wait that failed on the HDCP level: no protected level was read within the timeout. The
 * error mapping counts it as an [HdmiPluggedTimeoutException] with its own code.
 */
class HdcpLevelTimeoutException(message: String) : HdmiPluggedTimeoutException(message)
