/*
 * Runs the info lookup and the token fetch together in the given scope and pairs their results; an
 * inactive scope returns two nulls without starting either.
 */
package app.channel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import net.soldenia.core.model.PlayerStreamType
import player.source.TvPlayerSourceUrl

internal suspend fun loadStreamCoroutine(scope: CoroutineScope, holder: ChannelViewHolder, type: PlayerStreamType?): Pair<TvPlayerSourceUrl?, String?> {
    if (!scope.isActive) {
        return Pair(null, null)
    }
    val infoDeferred = scope.async { loadInfoCoroutine(holder) }
    val streamDeferred = scope.async(block = PromosTokenSuspend(type, null) as suspend CoroutineScope.() -> String?)
    // Both are started before either is awaited, so they overlap.
    val info = infoDeferred.await()
    val token = streamDeferred.await()
    return Pair(info, token)
}
