/*
 * Wraps a UiRecordingNextQuotaActivation so it can be passed on as a RecordingAction.
 */
package recording

import app.ui.recording.UiRecordingNextQuotaActivation

data class ActivateNextQuota(val uiRecordingNextQuotaActivation: UiRecordingNextQuotaActivation) :
    RecordingAction
