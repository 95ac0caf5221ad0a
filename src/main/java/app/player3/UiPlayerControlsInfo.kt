/*
 * Bundles the display info for every player control button, the play/pause button state and the
 * debug control state into one immutable value. Being a data class, it compares by all fields, and
 * changes are made with copy.
 */
package app.player3

data class UiPlayerControlsInfo(
    val backToStartControlInfo: UiButtonInfo,
    val backToLiveControlInfo: UiButtonInfo,
    val launchNextContent: UiButtonInfo,
    val seekBackwardControlInfo: UiButtonInfo,
    val seekForwardControlInfo: UiButtonInfo,
    val playPauseControlInfo: UiButtonInfo,
    val playPauseButtonState: UiPlayPauseButtonState,
    val debugControlState: ControlState,
    val moreInfoControlInfo: UiButtonInfo,
    val languageSelectionControlInfo: UiButtonInfo,
    val scheduleRecordingControlInfo: UiButtonInfo,
    val replayControlInfo: UiButtonInfo,
    val pipControlInfo: UiButtonInfo,
    val channelListControlInfo: UiButtonInfo,
    val seekToPreviousProgramControlInfo: UiButtonInfo,
    val seekToNextProgramControlInfo: UiButtonInfo
)
