package app.api

import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.free.OqeeDrmResponse

class PlaybackLicenseFetch(private val sessionId: String, private val contentId:String, private val useRights:Boolean, private val headers:Map<String,String>): suspend (String) -> OqeeDrmResponse {
    override suspend operator fun invoke(licenseToken: String): OqeeDrmResponse {
        val playbackLicense = UserRepository.getPlaybackLicense(sessionId, licenseToken, contentId,useRights, headers)
        // A null license from the repository yields a response with a null licenseBase64, not an
        // exception.
        return OqeeDrmResponse(playbackLicense?.licenseBase64)
    }
}
