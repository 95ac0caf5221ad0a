/*
 * Pairs the content position with its duration, position first.
 */
package net.soldenia.core.services.player.canalplus

internal suspend fun contentProgress(contentPosition: Long, contentDuration: Long) =
    contentPosition to contentDuration
