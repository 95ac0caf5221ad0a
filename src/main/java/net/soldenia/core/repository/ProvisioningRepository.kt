package net.soldenia.core.repository

import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.api.PostRawBodyLambda

object ProvisioningRepository : BaseRepository() {
    suspend fun getProvisioning(url: String): ByteArray? {
        Log.i("ProvisioningRepository", "getProvisioning")
        // The POST block runs on the IO dispatcher, so the caller's context is never blocked by
        // the network.
        return withContext(Dispatchers.IO, PostRawBodyLambda(url))
    }
}

/** [PostRawBodyLambda]'s block for [url]: it posts an empty body and returns the whole response body as bytes. */
@Suppress("FunctionName", "UNCHECKED_CAST")
private fun PostRawBodyLambda(url: String): suspend CoroutineScope.() -> ByteArray? =
    PostRawBodyLambda(url, null) as suspend CoroutineScope.() -> ByteArray?
