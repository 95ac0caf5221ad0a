package vod

import app.core.misc.resolveVodItem as resolved
import net.soldenia.core.repository.model.VodItem

/** [item] with its content resolved (see app.core.misc.resolveVodItem). */
suspend fun resolveVodItem(item: VodItem): VodItem = item.resolved()
