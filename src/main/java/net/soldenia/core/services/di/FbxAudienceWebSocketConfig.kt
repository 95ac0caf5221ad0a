package net.soldenia.core.services.di

import net.soldenia.core.model.FbxAudienceReporting

/** How the audience socket writes a report as the JSON text it sends. */
interface FbxAudienceWebSocketConfig {
    fun toJson(data: FbxAudienceReporting): String
}
