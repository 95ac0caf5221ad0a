/*
 * Passes the message unchanged to RecentLog.log, adding no error-level marker.
 */
package net.soldenia.core.services.player

import app.util4.RecentLog

private fun logError(message: String) = RecentLog.log(message)
