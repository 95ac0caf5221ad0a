/*
 * Posts a playback license request to the given license URL and returns the raw Retrofit response,
 * with the request string wrapped in a LicenseParam.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.License
import net.soldenia.core.repository.model.LicenseParam
import net.soldenia.core.repository.model.Response

class PlaybackLicenseCall(private val licenseUrl:String, private val tokenCat5:String?, private val licenseRequest:String, private val needRightsToken:Boolean, private val customHeaders:Map<String,String>?) {
    suspend operator fun invoke(): retrofit2.Response<Response<License>> {
        // needRightsToken selects the rights client; otherwise the plain authenticated client is used.
        val retro = if (needRightsToken) RetrofitClient.authRightsInstance.create(UserApi::class.java) else RetrofitClient.authInstance.create(
            UserApi::class.java)
       // Requires tokenCat5 to be non-null, since a null makes the !! throw NullPointerException
       // before any request is sent; a null customHeaders is sent as an empty map.
       return retro.playbackLicense(licenseUrl,tokenCat5!!, customHeaders ?: mapOf(), LicenseParam(licenseRequest))
    }

}
