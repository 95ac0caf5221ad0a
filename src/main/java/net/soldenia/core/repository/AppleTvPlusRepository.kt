/*
 * Requests voucher data from the API and returns its result as AppleTvPlusData, or null when the
 * call yields no data or reports failure.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.AppleTvPlusApi
import net.soldenia.core.repository.model.AppleTvPlusData

object AppleTvPlusRepository : BaseRepository() {

    suspend fun getInfos(): AppleTvPlusData? {
        val response = safeApiCall(
            { RetrofitClient.instance.create(AppleTvPlusApi::class.java).getAppleTvPlusVoucher() },
            "Error AppleTvPlusApi getAppleTvPlusVoucher()"
        )?.data?.takeIf {
           it.success
        }
        return response?.result as AppleTvPlusData?
    }

}
