/*
 * Adapts DrmRepository.getLiveLicense into a suspend (String) -> Any? function that fetches the
 * license for one live channel.
 */
package app.api

import net.soldenia.core.repository.DrmRepository
import net.soldenia.core.repository.model.free.DrmBody

class LiveLicenseRequest(private val tokenProvider:()->String,
                         private val channelId:String,
                         private val urlProvider:()->String): suspend (String) -> Any? {
    override suspend fun invoke(licenseRequest: String):Any? {
        // The token and the URL are read on every call, so refreshed values apply to the next
        // request.
        val token = tokenProvider()
        return DrmRepository.getLiveLicense(channelId,DrmBody(licenseRequest),urlProvider(),token)
    }

}
