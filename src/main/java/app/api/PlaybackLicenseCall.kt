package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.License
import net.soldenia.core.repository.model.LicenseParam
import net.soldenia.core.repository.model.Response

class PlaybackLicenseCall(private val contentId:String, private val deviceId:String, private val licenseToken:String, private val useRights:Boolean, private val headers:Map<String,String>?) {
    suspend operator fun invoke(): retrofit2.Response<Response<License>> {
        // useRights selects the rights client; otherwise the plain authenticated client is used.
        val retro = if (useRights) RetrofitClient.authRightsInstance.create(UserApi::class.java) else RetrofitClient.authInstance.create(
            UserApi::class.java)
       // Null headers are sent as an empty map.
       return retro.playbackLicense(contentId,deviceId, headers ?: mapOf(), LicenseParam(licenseToken))
    }

}
