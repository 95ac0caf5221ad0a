/*
 * Reports player events for a channel: each public method pairs one CanalActKey with the channel
 * and hands it to canalRequest, so every method returns that call's fixed true.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.model.CanalActKey

object CanalRepository {

    const val CANAL_PLUS_DECALE_ID = "257"
    const val CANAL_PLUS_ID = "301"

    suspend fun playStart(channelId: String): Boolean {
        return canalRequest(CanalActKey.PLAYER_START, channelId)
    }

    /**
     * Play and pause stamp the event with the time of the call unless a time code is given; start,
     * seek and stop pass none.
     */
    suspend fun playPlay(channelId: String, timeCode: Long = System.currentTimeMillis()): Boolean {
        return canalRequest(CanalActKey.PLAYER_PLAY, channelId, timeCode)
    }

    suspend fun playSeek(channelId: String): Boolean {
        return canalRequest(CanalActKey.PLAYER_SEEK, channelId)
    }

    suspend fun playPause(channelId: String, timeCode: Long = System.currentTimeMillis()): Boolean {
        return canalRequest(CanalActKey.PLAYER_PAUSE, channelId, timeCode)
    }

    suspend fun playStop(channelId: String): Boolean {
        return canalRequest(CanalActKey.PLAYER_STOP, channelId)
    }


    // No request is sent; every event is reported as successful.
    private suspend fun canalRequest(key: CanalActKey, channelId: String, timeCode: Long? = null): Boolean {
        return true
    }
}
