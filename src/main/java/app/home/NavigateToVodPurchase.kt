package app.home

import app.events.ProgramEvent
import app.vod.VodItem2

/** Opens the purchase screens (rent, buy or subscribe) of [vodItem], the VOD that the details page shows. */
data class NavigateToVodPurchase(val vodItem: VodItem2) : ProgramEvent()
