/*
 * Loads the adult items on the view model's dispatcher and then, back on the caller's context,
 * either fills the fragment's grid or shows the empty state.
 */
package app.vod3

import kotlinx.coroutines.withContext

internal class AdultVodUpdater(private val viewModel: AdultVodViewModel) {
    suspend operator fun invoke() {
        val items = withContext(viewModel.dispatcher) { AdultVodLoader(viewModel).invoke() }
        if (items.isNullOrEmpty()) {
            viewModel.fragment.setContentVisible(visible = false)
        } else {
            val fragment = viewModel.fragment
            fragment.adapter.submitList(items)
            fragment.setContentVisible(true)
            // -1 means the toolbar had focus, and focus now moves to the grid.
            if (fragment.currentRow < 0) {
                fragment.currentRow = 0
            }
            fragment.binding.gridView.requestFocus()
        }
    }
}
