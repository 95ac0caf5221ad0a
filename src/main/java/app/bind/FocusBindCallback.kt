package app.bind

import app.epg.GuideAdapter
import app.epg2.ActionHandler
import app.flow.RequestProvider
import epg.ProgramUpdateFunction
import epg.ProgramViewHolder
import net.soldenia.core.model.ProgramData

/**
 * Runs once focus has stayed on a guide programme cell (BindCoordinator's delay): the programme
 * line's focus callback (the guide's ActionHandler, held by the adapter) gets the programme's
 * image, which the guide shows as its background; on the line's last programme, the adapter's
 * request for more programmes (its line resolver) gets the line's channel number.
 */
class FocusBindCallback(
    private val hasFocus: Boolean,
    private val adapter: GuideAdapter,
    private val holder: ProgramViewHolder,
    private val program: ProgramData,
) : RequestProvider {
    override fun provide(): Unit {
        if (hasFocus) (adapter.titles as ActionHandler).invoke(program.itemImg)
        if (hasFocus && holder.bindingAdapterPosition == adapter.itemCount - 1) {
            (adapter.subtitles as ProgramUpdateFunction?)?.invoke(adapter.owner.channelNumber)
        }
    }
}
