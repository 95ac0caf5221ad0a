/*
 * Exception for timing out while waiting for an HDMI connection, with a fixed default message.
 */
package net.soldenia.player.core.hdmi

open class HdmiPluggedTimeoutException(final override val message: String = "Timeout while waiting for HDMI connection") : Exception()
