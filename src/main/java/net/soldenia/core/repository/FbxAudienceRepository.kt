package net.soldenia.core.repository

import kotlinx.coroutines.channels.ReceiveChannel
import net.soldenia.core.model.FbxAudienceReporting

interface FbxAudienceRepository {
    fun start()
    fun stop()
    /**
     * Nullable: callers must handle getting no channel back.
     */
    fun webSocketEventChannel(): ReceiveChannel<Any>?
    fun sendReport(reporting: FbxAudienceReporting)
}
