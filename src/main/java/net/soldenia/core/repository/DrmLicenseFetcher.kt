/*
 * Asks the callback for a DRM license at the stored URL and stores it in the shared reference
 * holder. The caller reads the license from that holder after the suspend call returns.
 */
package net.soldenia.core.repository

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import net.soldenia.core.repository.model.free.OqeeDrmResponse

class DrmLicenseFetcher(
    private val drmUrl: String?,
    private val licenseHolder: Ref.ObjectRef<ByteArray?>,
    private val callBack: OqeeMediaDrmCallBack,
) {
    suspend fun fetchLicense() {
        try {
            // drmUrl must be set before this call; a null URL fails here before any request is
            // made.
            val response: OqeeDrmResponse? = callBack.getDrmFunction(drmUrl!!)
            licenseHolder.element = response?.license
        } catch (err: CancellationException) {
            throw OqeeMediaDrmCallBack.DrmRequestException(err)
        }
    }
}
