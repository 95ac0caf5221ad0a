package net.soldenia.core.repository

import kotlinx.coroutines.channels.ReceiveChannel
import net.soldenia.core.model.FbxAudienceReporting

/**
 * Fbx audience repository
 */
interface FbxAudienceRepositoryV1 {

    /**
     * Retrieve the webSocket flow event callback
     *
     * @return the websocket flow event callback
     */
    fun webSocketEventChannel(): ReceiveChannel<Any>

    /**
     * Send the Fbx report to audience server
     */
    fun sendReport(reporting: FbxAudienceReporting)
}
