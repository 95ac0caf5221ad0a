/*
 * Pairs an ad-server call status with its job, null once finished.
 */
package ads.scte35

import kotlinx.coroutines.Job
import app.tv.util.AdServerCallStatus

data class AdServerCallState(
    val state: AdServerCallStatus,
    val job: Job?,
)
