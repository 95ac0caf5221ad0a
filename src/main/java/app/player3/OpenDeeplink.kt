/*
 * A PipEvent carrying a deeplink string; deeplinkRequest and openDeeplinkRequest emit it.
 */
package app.player3

data class OpenDeeplink(val deeplink: String) : PipEvent
