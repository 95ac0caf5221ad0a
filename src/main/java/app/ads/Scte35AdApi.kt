package app.ads

import Sg.N_2
import Ug.f_2
import Ug.j_2
import Ug.t_2
import Ug.x_2
import net.soldenia.player.media3.ads.scte35.network.api.Scte35AdResponseApiModel

/**
 * The shown caller passes "SCTE-35" as requestTag, its signal string as upid and adIndex as
 * current_spot.
 */
interface Scte35AdApi {
    @f_2("/v1/getAds")
    suspend fun fetchAds(
        @x_2 requestTag: String, @t_2("upid") upid: String,
        @t_2("current_spot") adIndex: Int, @t_2("consent_string") userConsentString: String,
        @t_2("additional_consent_string") userAdditionalConsentString: String,
        @j_2 extraHeaders: Map<String, String>
    ): N_2<Scte35AdResponseApiModel>
}
