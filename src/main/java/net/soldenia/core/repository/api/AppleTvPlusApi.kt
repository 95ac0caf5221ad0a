package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.AppleTvPlusData
import net.soldenia.core.repository.model.Response
import retrofit2.http.GET

interface AppleTvPlusApi {
    /** Permet de récupérer le code à flasher pour l'utilisateur */
    @GET("v1/user/apple_tv_plus_voucher")
    suspend fun getAppleTvPlusVoucher(): retrofit2.Response<Response<AppleTvPlusData>>
}
