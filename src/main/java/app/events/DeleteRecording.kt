/*
 * Program event naming a recording to delete, with an isCancel flag.
 */
package app.events

data class DeleteRecording(val recordId: String, val isCancel: Boolean) : ProgramEvent()
