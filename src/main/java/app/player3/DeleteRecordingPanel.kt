/*
 * Top-box UI state whose equality rests on its single recording id.
 */
package app.player3

internal data class DeleteRecordingPanel(val recordingId: String) : TopBoxUiState2
