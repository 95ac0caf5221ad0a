package mapping

import app.core.misc.resolveVodProviders
import net.soldenia.core.repository.model.Vod

/** The VOD with each of its providers resolved from the service plan. */
suspend fun completeVod(vod: Vod): Vod = vod.resolveVodProviders()
