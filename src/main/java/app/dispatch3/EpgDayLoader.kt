/*
 * Loads EPG days through epgLoader, returning null when no loader is set.
 */
package app.dispatch3

import android.content.Context

internal suspend fun PlaybackPlayerPresenter.loadEpgDays(context: Context, epgTime: Long, epgDays: Int): List<*>? {
    val loader = epgLoader ?: return null
    return loader.load(context, epgTime, epgDays)
}
