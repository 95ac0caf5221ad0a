package media

/** An ad of an ad group started: [adIndexInAdGroup] of [adCount] ads in group [adGroupIndex]. */
data class AdStarted(val adIndexInAdGroup: Int, val adCount: Int, val adGroupIndex: Int) : PlayerEvent
