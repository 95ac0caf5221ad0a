package app.epg2

import net.soldenia.core.model.ChannelData

/** Donnees d'une ligne EPG pour une chaine : [programs] contient ses programmes. */
internal data class EPGLineData(val channel: ChannelData, val channelNumber: Int, var end: Long?, val programs: ArrayList<Any?>)
