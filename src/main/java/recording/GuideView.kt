package recording

import text.StrRes

/** A message for the schedule panel; remove tells whether the panel closes after it. */
data class GuideView(val title: StrRes, val remove: Boolean)
