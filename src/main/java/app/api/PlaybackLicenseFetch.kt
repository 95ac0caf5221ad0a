/*
 * Adapts UserRepository.getPlaybackLicense into a suspend (String) -> OqeeDrmResponse function,
 * forwarding its fixed server URL, token, rights flag and headers.
 */
package app.api

import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.free.OqeeDrmResponse

class PlaybackLicenseFetch(private val licenceServerUrl: String, private val tokenCat5:String?, private val needRightsToken:Boolean, private val licenceHeaders:Map<String,String>?): suspend (String) -> OqeeDrmResponse {
    override suspend operator fun invoke(licenseRequest: String): OqeeDrmResponse {
        val playbackLicense = UserRepository.getPlaybackLicense(licenceServerUrl, licenseRequest, tokenCat5,needRightsToken, licenceHeaders)
        // A null license result still produces a response, one whose licenseBase64 is null.
        return OqeeDrmResponse(playbackLicense?.licenseBase64)
    }
}
