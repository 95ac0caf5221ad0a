/*
 * Wraps a UiRecordingActivation so it can be passed on as a RecordingAction.
 */
package recording

import app.ui.recording.UiRecordingActivation

data class Activate(val uiRecordingActivation: UiRecordingActivation) : RecordingAction
