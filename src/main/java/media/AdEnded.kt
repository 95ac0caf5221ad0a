package media

/** An ad of an ad group ended: [adIndexInAdGroup] of [adCount] ads in group [adGroupIndex]. */
data class AdEnded(val adIndexInAdGroup: Int, val adCount: Int, val adGroupIndex: Int) : PlayerEvent
