/*
 * Pushes one more-info panel payload into the view model, replacing either the live or the VOD
 * state depending on its subtype.
 */
package app.player.ui

import kotlinx.coroutines.flow.update
import net.soldenia.core.model.player.v2.UiPanel

class MoreInfoUpdater(
    private val viewModel: PlayerInfoViewModel,
    private val moreInfoData: UiPanel.MoreInfo.Data,
) {

    fun update() {
        when (moreInfoData) {
            is UiPanel.MoreInfo.Data.Live -> viewModel.liveState.update { moreInfoData }
            is UiPanel.MoreInfo.Data.Vod -> viewModel.vodState.update { moreInfoData }
        }
    }
}
