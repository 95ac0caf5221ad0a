/*
 * Holds the loading flag plus optional program model and segmented collection.
 */
package app.program2

import app.program.UiModel
import app.ui.model.SegmentedCollection

data class MultiProgramUiState(
  val isLoading: Boolean,
  val multiProgram: UiModel?,
  val segmented: SegmentedCollection?
)
