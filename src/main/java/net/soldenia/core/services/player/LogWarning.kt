/*
 * Passes the message unchanged to RecentLog.log, adding no warning-level marker.
 */
package net.soldenia.core.services.player

import app.util4.RecentLog

private fun logWarning(message: String) = RecentLog.log(message)
