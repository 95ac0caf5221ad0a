/*
 * Module-internal program event carrying the RecordItem to play back.
 */
package app.events

import app.recording.model.RecordItem

internal data class PlayRecording(val record: RecordItem) : ProgramEvent()
