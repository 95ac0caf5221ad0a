/*
 * Loads one portal content item by contentId from ReplayApi, forwarding the id unchanged to
 * getPortalContent.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.ReplayApi

suspend fun fetchPortalContent(contentId: String) =
    RetrofitClient.instance.create(ReplayApi::class.java).getPortalContent(contentId)
