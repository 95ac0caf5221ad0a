/*
 * Wraps the given Int quota in a RecordQuotaUpdateParam and sends it through UserApi on
 * authInstance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.RecordQuotaUpdateParam

/**
 * No range check is made on quota before it is sent.
 */
suspend fun recordQuotaUpdate(quota: Int) =
    RetrofitClient.authInstance.create(UserApi::class.java)
        .updateRecordQuota(RecordQuotaUpdateParam(quota))
