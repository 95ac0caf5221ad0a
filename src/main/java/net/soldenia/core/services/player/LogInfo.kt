/*
 * Passes the message unchanged to RecentLog.log, adding no info-level marker.
 */
package net.soldenia.core.services.player

import app.util4.RecentLog

private fun logInfo(message: String) = RecentLog.log(message)
