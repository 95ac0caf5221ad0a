package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.LicenseParam

/**
 * A null licenseParams becomes an empty map, so playbackLicenseNpvr never receives null.
 */
suspend fun npvrLicenseRequest2(
    contentId: String,
    streamId: String,
    licenseParams: LinkedHashMap<String, String>?,
    drmSystem: String
) =
    RetrofitClient.authInstance
        .create(UserApi::class.java)
        .playbackLicenseNpvr(contentId, streamId, licenseParams ?: emptyMap(), LicenseParam(drmSystem))
