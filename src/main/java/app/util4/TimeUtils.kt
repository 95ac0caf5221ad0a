package app.util4

import java.util.concurrent.TimeUnit
import net.soldenia.core.services.providers.TimeProvider

/**
 * @returns true if [value] is within `[start, end[` range.
 */
internal fun isInRange(value: Long?, start: Long?, end: Long?) = value != null && start != null && end != null && start < end && start <= value && value < end

/**
 * Expiry is in seconds. A null expiry counts as not valid, so this returns false.
 */
internal fun isNotExpired(expiry: Long?) = TimeProvider.currentTimeMillis.let { now -> toMillis(expiry, TimeUnit.SECONDS)?.let { expiryMs -> now < expiryMs } ?: false }

/**
 * A null expiry returns false here too, so a missing value is neither expired nor not expired.
 */
internal fun isExpired(expiry: Long?, timeUnit: TimeUnit) = TimeProvider.currentTimeMillis.let { now -> toMillis(expiry, timeUnit)?.let { expiryMs -> expiryMs <= now } ?: false }

internal fun toMillis(value: Long?, unit: TimeUnit) = if (value != null) unit.toMillis(value) else null

/**
 * @returns true if [value] is within `[start, end]`, both bounds included.
 */
internal fun isBetween(value: Long, start: Long, end: Long) = value in start..end

/**
 * The same helpers, for callers that name them through TimeUtils.
 */
object TimeUtils {
    fun isInRange(value: Long?, start: Long?, end: Long?) = app.util4.isInRange(value, start, end)

    fun isNotExpired(expiry: Long?) = app.util4.isNotExpired(expiry)

    fun isExpired(expiry: Long?, timeUnit: TimeUnit) = app.util4.isExpired(expiry, timeUnit)

    fun isBetween(value: Long, start: Long, end: Long) = app.util4.isBetween(value, start, end)

    fun toMillis(value: Long?, unit: TimeUnit) = app.util4.toMillis(value, unit)
}
