package app.player4

import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData

/** One channel of the live player, by its number, with the programme shown at the selected time. */
data class ChannelSingleProgramData(
    @JvmField val number: Int,
    @JvmField val channelData: ChannelData?,
    @JvmField val program: ProgramData?,
)
