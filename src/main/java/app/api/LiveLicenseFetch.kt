/*
 * Forwards channelId, the DRM body, licenseUrl and sessionToken unchanged to
 * DrmApi.getLiveLicense, using RetrofitClient.rightsInstanceWithMoreLog, which no other helper
 * here uses.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.DrmApi
import net.soldenia.core.repository.model.free.DrmBody

suspend fun liveLicenseFetch(channelId: String, drmBody: DrmBody, licenseUrl: String, sessionToken: String) =
    RetrofitClient.rightsInstanceWithMoreLog
        .create(DrmApi::class.java)
        .getLiveLicense(channelId, drmBody, licenseUrl, sessionToken)
