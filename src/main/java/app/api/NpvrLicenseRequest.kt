package app.api

import net.soldenia.core.repository.UserRepository

class NpvrLicenseRequest(private val sessionId:String, private val contentId:String, private val headers:Map<String,String>): suspend (String) -> Any? {
    override suspend operator fun invoke(licenseToken: String): Any? {
        // Unlike PlaybackLicenseFetch, the repository result is returned as is, not wrapped.
        return UserRepository.getPlaybackLicenseNpvr(sessionId, licenseToken,contentId, headers)
    }
}
