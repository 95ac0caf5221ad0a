package net.soldenia.core.services.providers

import net.soldenia.core.model.PlayerSourceUrl

/**
 * Debug overrides of a channel's stream URLs, looked up by channel id before the channel's own
 * URLs. No file of the app sets an override, so every lookup finds none and the channel's URLs
 * are used.
 */
object DebugServicePlanProvider {
    private val dashUrls = mutableMapOf<String, String>()
    private val rashUrls = mutableMapOf<String, String>()
    private val sourceUrls = mutableMapOf<String, PlayerSourceUrl>()

    fun getDashUrl(channelId: String): String? = dashUrls[channelId]

    fun getRashUrl(channelId: String): String? = rashUrls[channelId]

    fun getSourceUrl(channelId: String): PlayerSourceUrl? = sourceUrls[channelId]
}
