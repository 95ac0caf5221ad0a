/*
 * Emits a DiagnosticRequest with the progress value, then sets showDiagnostics to false if
 * topBoxState holds a GenericError.
 */
package app.player3

import kotlinx.coroutines.flow.update

suspend fun updateProgress(viewModel: PlayerViewModel, progress: Int) {
    viewModel.eventFlow.emit(DiagnosticRequest(progress))
    viewModel.topBoxState.update {
        if (it is GenericError) it.copy(showDiagnostics = false) else it
    }
}
