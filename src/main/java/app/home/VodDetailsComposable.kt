package app.home

import androidx.compose.runtime.Composable
import app.events.ProgramEvent
import kotlinx.coroutines.flow.Flow
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity

class VodDetailsComposable(
  private val activity: VodDetailsActivity,
  private val variant: Int,
) {
  // For variant 0 the argument is the design system theme scope, otherwise the event flow
  @Suppress("UNCHECKED_CAST")
  @Composable
  operator fun invoke(argument: Any) {
    val vodDetailsActivity = activity
    // The cast checks only for Flow, so wrong element types fail later during collection.
    when (variant) {
      0 -> vodDetailsActivity.VodDetailsScreen()
      else -> vodDetailsActivity.ObserveEvents(argument as Flow<ProgramEvent>)
    }
  }
}
