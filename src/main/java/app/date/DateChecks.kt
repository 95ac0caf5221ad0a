package app.date

import net.soldenia.core.services.providers.TimeProvider

/** Whether [epochSeconds] (seconds, as the subscription models' dates are) is still to come. */
fun isInFuture(epochSeconds: Long): Boolean = epochSeconds * 1000L > TimeProvider.currentTimeMillis
