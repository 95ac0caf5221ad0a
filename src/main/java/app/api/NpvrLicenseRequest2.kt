package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.LicenseParam

/**
 * Null customHeaders become an empty map, so playbackLicenseNpvr never receives null.
 */
suspend fun npvrLicenseRequest2(
    url: String,
    tokenCat5: String?,
    customHeaders: Map<String, String>?,
    licenseRequest: String
) =
    RetrofitClient.authInstance
        .create(UserApi::class.java)
        .playbackLicenseNpvr(url, tokenCat5!!, customHeaders ?: emptyMap(), LicenseParam(licenseRequest))
