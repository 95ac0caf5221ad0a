package app.ui.codes

import kotlinx.coroutines.CoroutineScope

/**
 * Moves the activity to its next step and focuses the code input,
 * or handles a failure without an API error otherwise.
 */
class CodeFocusJob(
    private val forceFocus: Boolean,
    private val presenter: EditPurchaseCodeViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When false, the step stays unchanged and the failure goes to handleError with null,
        // meaning no ApiException.
        if (forceFocus) {
            // next step, cleared and focused code input
            presenter.activity.apply {
                // step is set before updateTitle so that the title matches step 1.
                step = 1
                updateTitle()
                binding.codeInput.clear()
                binding.codeInput.requestFocus()
            }
        } else {
            presenter.handleError(null)
        }
    }
}
