package app.epg2

import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData

/** Donnees d'une ligne EPG pour une chaine : [programs] contient ses programmes. */
data class EpgLineData(val channel: ChannelData, val channelNumber: Int, var end: Long?, val programs: ArrayList<ProgramData>)
