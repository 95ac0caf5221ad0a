/*
 * Adapts UserRepository.getPlaybackLicenseNpvr into a suspend (String) -> Any? function, passing
 * each license request with a fixed server URL, token and headers.
 */
package app.api

import net.soldenia.core.repository.UserRepository

class NpvrLicenseRequest(private val licenceServerUrl:String, private val tokenCat5:String?, private val licenceHeaders:Map<String,String>?): suspend (String) -> Any? {
    override suspend operator fun invoke(licenseRequest: String): Any? {
        return UserRepository.getPlaybackLicenseNpvr(licenceServerUrl, licenseRequest,tokenCat5, licenceHeaders)
    }
}
