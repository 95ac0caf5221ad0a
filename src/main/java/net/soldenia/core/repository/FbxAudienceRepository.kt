package net.soldenia.core.repository

import Ya.t_2
import net.soldenia.core.model.FbxAudienceReporting

interface FbxAudienceRepository {
    fun start()
    fun stop()
    /**
     * Nullable: callers must handle getting no channel back.
     */
    fun webSocketEventChannel(): t_2?
    fun sendReport(reporting: FbxAudienceReporting)
}
