/*
 * Launches a DrmLicenseFetcher in the caller's coroutine scope and stores the resulting Job on the
 * callback, so the callback holds a reference to the running license fetch.
 */
package app.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import net.soldenia.core.repository.DrmLicenseFetcher
import net.soldenia.core.repository.OqeeMediaDrmCallBack

class MediaDrmCallBackJob(private val sessionId:String, private val urlref: Ref.ObjectRef<ByteArray?>, private val callback:OqeeMediaDrmCallBack): suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(ctx: CoroutineScope){
        callback.job = ctx.launch { DrmLicenseFetcher(sessionId,urlref,callback).fetchLicense() }
    }

}
