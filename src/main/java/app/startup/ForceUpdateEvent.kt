/*
 * Start-up destination carrying a URL that may be null.
 */
package app.startup

data class ForceUpdateEvent(val url: String?) : StartupDestination()
