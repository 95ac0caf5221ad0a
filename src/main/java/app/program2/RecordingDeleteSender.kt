/*
 * Emits a DeleteRecording event for a Program2 that has a record id; any other item, or a null
 * record id, emits nothing.
 */
package app.program2

import app.events.DeleteRecording
import app.program.Program2
import app.program.ProgramItem

internal class RecordingDeleteSender(
    private val item: ProgramItem,
    private val viewModel: MultiProgramViewModel
) {

    suspend fun send() {
        val programItem = this.item
        if (programItem is Program2) {
            programItem.recordId?.let { id ->
                viewModel._eventFlow.emit(DeleteRecording(id, true))
            }
        }
    }
}
