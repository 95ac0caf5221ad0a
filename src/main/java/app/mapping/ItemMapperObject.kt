package app.mapping

import app.ui.model.Item2
import app.ui.model.StyleType
import net.soldenia.core.model.vod.VodState
import net.soldenia.core.repository.model.GlobalData

/**
 * The name the loaders call the global-data item mapping by; the mapping itself is [app.mapping.buildItems].
 */
object ItemMapper {
    fun buildItems(
        data: GlobalData,
        vodState: VodState? = null,
        expirationTimestamp: Long? = null,
        defaultTextStyle: StyleType = StyleType.BODY1,
        maxItems: Int = Int.MAX_VALUE,
    ): List<Item2> = app.mapping.buildItems(data, vodState, expirationTimestamp, defaultTextStyle, maxItems)
}
