package net.soldenia.core.repository

import android.util.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ProvisioningRepository : BaseRepository() {
    suspend fun getProvisioning(url: String): ByteArray? {
        Log.i("ProvisioningRepository", "getProvisioning")
        // The POST block runs on the IO dispatcher, so the caller's context is never blocked by
        // the network. It posts an empty body and returns the whole response body as bytes.
        return withContext(Dispatchers.IO) { RetrofitClient.post(url, ByteArray(0)).body?.bytes() }
    }
}
