package recording

import app.ui.model.StrResource as StrRes
/** A message for the schedule panel; remove tells whether the panel closes after it. */
data class GuideView(val title: StrRes, val remove: Boolean)
