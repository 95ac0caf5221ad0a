/*
 * Draws the player's time bar as a row with an optional icon at each end and a seek bar between
 * them, built on SeekBarController and SeekBar. renderTimeBar copies the time info into remembered
 * state and passes its fields and callbacks down to renderTimeBarContent. That function creates
 * one controller per content id. On every recomposition it pushes the latest duration, active
 * range, position, time-code settings and ad-break ranges into the controller, wires the slider's
 * step and confirm actions to it, and applies any pending d-pad seek command before drawing.
 * defaultTimeBarStyle supplies the look for both live and non-live bars; non-live bars swap in
 * non-live colors.
 */
package app.player.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.badge.SeekBar
import app.badge.SeekBarController
import app.badge.SeekBarDefaults
import app.badge.SeekBarThumbStyle
import app.badge.SliderState
import app.badge.TimeCodeFormat
import app.compose4.Colors
import app.compose.text.textStyleOf
import ui.overlay.ControlsOverlayShowType
import app.player3.HighlightRanges
import app.player3.MarkerRanges
import app.player3.PlayerSettings
import app.player3.SeekFromEnd
import app.player3.SeekFromStart
import app.player3.TimeCodeDisplayMode
import app.player3.TimeCodeDisplayMoment
import app.player3.UiPlayerAdBreaksInfo
import app.player3.UiPlayerTimeBarInfo
import app.seek.SeekCommand
import app.style.SeekBarStyle
import app.theme.LocalAppTypography

/** Dimensions used by the time bar. */
val smallSpacing = 5.dp
val mediumSpacing = 24.dp
/**
 * largeSpacing is both the width of each end icon and the width of the spacer that replaces it, so
 * the seek bar keeps the same width whether or not an icon shows.
 */
val largeSpacing = 40.dp

@Composable
fun renderTimeBar(
  timeBarInfo: UiPlayerTimeBarInfo,
  seekAllowed: Boolean,
  seekState: SliderState,
  seekTo: (position: Long) -> Unit,
  currentOverlayShowType: ControlsOverlayShowType,
  onDraggingChanged: (Boolean) -> Unit,
  onDragging: (Boolean) -> Unit,
  getOverlayShowType: () -> ControlsOverlayShowType,
  setOverlayShowType: (ControlsOverlayShowType) -> Unit,
  focusRequester: FocusRequester,
  modifier: Modifier,
) {
  val timeInfo = timeBarInfo.timeInfo
  // The state is recreated whenever a timeInfo arrives that is not equal to the previous one, so
  // every read of state.value below reflects the latest time info.
  val state = remember(timeInfo) { mutableStateOf(timeInfo) }
  val description = stringResource(2131952793)
  // Each icon resource is remembered per iconKey; a new iconKey builds a fresh derived state that
  // reads from the current state holder.
  val startIconRes = remember(state.value.iconKey) { derivedStateOf { state.value.startIconRes } }
  val endIconRes = remember(state.value.iconKey) { derivedStateOf { state.value.endIconRes } }
  Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
    if (state.value.showStartIcon) {
      Image(
        painter = painterResource(startIconRes.value),
        contentDescription = null,
        modifier = Modifier.size(largeSpacing, smallSpacing),
      )
    } else {
      Spacer(Modifier.width(largeSpacing))
    }
    val timeBarModifier =
      Modifier.weight(1f)
        .focusRequester(focusRequester)
        .semantics { contentDescription = description }
    // This value is passed in the hasBeenSeeked slot of renderTimeBarContent, where it decides
    // whether a d-pad-started drag stays on and is also handed to SeekBar.
    val timeBarEnabled = PlayerSettings.isTimeBarEnabled()
    renderTimeBarContent(
      timeInfo.contentId,
      currentOverlayShowType,
      timeBarInfo.isLiveStream,
      state.value.seekAllowed,
      state.value.positionMs,
      state.value.durationMs,
      state.value.positionRangeMs,
      state.value.adBreaksInfo.isActive || seekAllowed,
      state.value.adBreaksInfo,
      seekState,
      seekTo,
      state.value.onDragReachedStartActiveRange,
      timeBarInfo.positionTimeCodeDisplayMoment,
      timeBarInfo.positionTimeCodeDisplayMode,
      timeBarInfo.timeBarDpadDragDeltaMs,
      remember(getOverlayShowType, setOverlayShowType) {
        { dragging: Boolean ->
          setOverlayShowType(getOverlayShowType())
          // The enclosing lambda is remembered on the getter and setter, so it stays the same
          // object across recompositions as long as they do.
          onDraggingChanged(dragging)
        }
      },
      state.value.thumbTimeCodeValueMapper,
      timeInfo.onDragValueChanged,
      timeInfo.onPositionReachedEndActiveRange,
      getOverlayShowType() !is ControlsOverlayShowType.Hidden && state.value.showNextProgramHint,
      state.value.draggingOrigin,
      onDragging,
      timeBarModifier,
      timeBarEnabled,
    )
    // The right-hand slot shows endIconRes only when showPreviousProgramHint is set; otherwise a
    // spacer of equal width keeps the layout stable.
    if (state.value.showPreviousProgramHint) {
      Image(
        painter = painterResource(endIconRes.value),
        contentDescription = null,
        modifier = Modifier.size(largeSpacing, smallSpacing),
      )
    } else {
      Spacer(Modifier.width(largeSpacing))
    }
  }
}

@Composable
fun renderTimeBarContent(
  focusableTestTag: String,
  currentOverlayShowType: ControlsOverlayShowType,
  isLive: Boolean,
  seekAllowed: Boolean,
  currentTime: Long,
  durationMs: Long,
  positionRangeMs: LongRange,
  showLiveMarker: Boolean,
  adBreaksInfo: UiPlayerAdBreaksInfo,
  seekState: SliderState,
  onSeek: (position: Long) -> Unit,
  onDragReachedStartActiveRange: (startedDraggingInActiveRange: Boolean) -> Unit,
  positionTimeCodeDisplayMoment: TimeCodeDisplayMoment,
  positionTimeCodeDisplayMode: TimeCodeDisplayMode,
  timeBarDpadDragDeltaMs: Long,
  onSkip: (Boolean) -> Unit,
  thumbTimeFormatter: SeekCommand?,
  onDragValueChanged: (draggingInActiveRange: Boolean) -> Unit,
  onPositionReachedEndActiveRange: (playheadPositionMs: Long) -> Unit,
  showNextProgramHint: Boolean,
  draggingOrigin: () -> Unit,
  onDraggingInUnskippableAdBreak: (Boolean) -> Unit,
  modifier: Modifier,
  hasBeenSeeked: Boolean,
) {
  // This is keyed on the content id like the controller, so switching content resets the dragging
  // flag together with it.
  var isDragging by remember(focusableTestTag) { mutableStateOf(false) }
  val showTimeCodeWhileInteracting by
    remember(isDragging, currentOverlayShowType) {
      // This is true while dragging or while the overlay is not hidden; it matters only when time
      // codes are set to show during interaction.
      derivedStateOf {
        isDragging || currentOverlayShowType !is ControlsOverlayShowType.Hidden
      }
    }
  // The controller's ad-break lambda reads this holder, so it sees the latest ad-break info even
  // though the controller is created only once per content id.
  val currentAdBreaksInfo by rememberUpdatedState(adBreaksInfo)
  val controller =
    remember(focusableTestTag) {
      // The constructor arguments are only starting values. The assignments after this block keep
      // the controller in step with the arguments of each later recomposition.
      SeekBarController(
        focusableTestTag,
        currentTime.toFloat(),
        positionRangeMs.first.toFloat()..positionRangeMs.last.toFloat(),
        durationMs.toFloat(),
        when (positionTimeCodeDisplayMoment) {
          TimeCodeDisplayMoment.Always -> true
          TimeCodeDisplayMoment.Interacting -> showTimeCodeWhileInteracting
        },
        when (positionTimeCodeDisplayMode) {
          TimeCodeDisplayMode.Elapsed -> TimeCodeFormat.Elapsed
          TimeCodeDisplayMode.Remaining -> TimeCodeFormat.Remaining
        },
        timeBarDpadDragDeltaMs.toFloat(),
        seekAllowed,
        seekState,
        { onSeek(it) },
        { dragging: Boolean ->
          isDragging = dragging
          onSkip(dragging)
        },
        { onDraggingInUnskippableAdBreak(it) },
        { currentAdBreaksInfo },
        draggingOrigin,
        { onDragValueChanged(it) },
        onPositionReachedEndActiveRange,
      )
    }
  controller.isHintVisible = showNextProgramHint
  // Duration, active range and position are refreshed on every recomposition. The inclusive range
  // bounds become floats, so 0..60000 turns into 0f..60000f.
  controller.duration.longValue = durationMs
  controller.activeRange.value = positionRangeMs.first.toFloat()..positionRangeMs.last.toFloat()
  controller.updatePosition(currentTime)
  controller.showTimeCode.value =
    when (positionTimeCodeDisplayMoment) {
      TimeCodeDisplayMoment.Always -> true
      TimeCodeDisplayMoment.Interacting -> showTimeCodeWhileInteracting
    }
  controller.timeCodeFormat.value =
    when (positionTimeCodeDisplayMode) {
      TimeCodeDisplayMode.Elapsed -> TimeCodeFormat.Elapsed
      TimeCodeDisplayMode.Remaining -> TimeCodeFormat.Remaining
    }
  // showLiveMarker is true when an ad break is active or when the caller allowed seeking.
  controller.isActive.value = showLiveMarker
  // Only one kind of range applies at a time. MarkerRanges fill markerRanges and HighlightRanges
  // fill highlightRanges, and the list for the other kind is set to empty.
  controller.markerRanges.value =
    (adBreaksInfo.ranges as? MarkerRanges)?.ranges?.map { it.first.toFloat()..it.last.toFloat() }
      ?: emptyList()
  controller.highlightRanges.value =
    (adBreaksInfo.ranges as? HighlightRanges)?.ranges?.map { it.first.toFloat()..it.last.toFloat() }
      ?: emptyList()
  // These are reassigned on each recomposition, so the slider's d-pad actions always reach the
  // controller for the current content id.
  seekState.onStepBackward = { controller.stepBackward() }
  seekState.onStepForward = { controller.stepForward() }
  seekState.onConfirm = { controller.confirm() }
  // A pending d-pad command moves the drag position relative to the start or the end.
  when (thumbTimeFormatter) {
    SeekFromStart -> {
      controller.setDragPosition(timeBarDpadDragDeltaMs)
      if (!controller.dragState.isDragging) {
        controller.setDragging(true, false)
      }
    }
    SeekFromEnd -> {
      // With a duration of 3600000 and a delta of 10000, the drag position becomes 3590000.
      controller.setDragPosition(controller.duration.longValue - timeBarDpadDragDeltaMs)
      if (!controller.dragState.isDragging) {
        controller.setDragging(true, false)
      }
    }
    null -> {}
  }
  // Runs after the d-pad block, so dragging started there stays on only when the bar has been
  // seeked and the next-program hint shows. Without a d-pad command a user's drag is left alone.
  if (thumbTimeFormatter != null && (!hasBeenSeeked || !showNextProgramHint)) {
    controller.setDragging(false, false)
  }
  // The effect restarts whenever the overlay type, focus or press state changes, and the
  // controller then reacts using the current slider state.
  LaunchedEffect(currentOverlayShowType, seekState.isFocused, seekState.isPressed) {
    controller.onOverlayChanged(currentOverlayShowType, seekState)
  }
  val style =
    if (isLive) {
      defaultTimeBarStyle()
    } else {
      val baseStyle = defaultTimeBarStyle()
      // Non-live bars keep the default thumb style and replace only the colors.
      SeekBarStyle(2, SeekBarDefaults.nonLiveColors(), baseStyle.thumbStyle)
    }
  SeekBar(
    controller,
    { onDragReachedStartActiveRange(it) },
    style,
    modifier,
    hasBeenSeeked,
    null,
  )
}

/** The default time bar style. */
@Composable
fun defaultTimeBarStyle(): SeekBarStyle<SeekBarThumbStyle> {
  val colors = SeekBarDefaults.defaultColors()
  val thumbShape = RoundedCornerShape(5)
  // The thumb is drawn 16.dp square, and the second size in the thumb style uses mediumSpacing,
  // 24.dp, in both directions.
  val thumbSize = 16.dp
  // Both text styles use Colors.textPrimary; the label style copies the app typography's label
  // style and changes only its color.
  val labelTextStyle = LocalAppTypography.current.label.copy(color = Colors.textPrimary)
  val labelShape = RoundedCornerShape(4.dp)
  val smallTextStyle = textStyleOf(color = Colors.textPrimary, fontSize = 8.sp)
  return SeekBarStyle(
    2,
    colors,
    SeekBarThumbStyle(
      thumbShape,
      DpSize(thumbSize, thumbSize),
      DpSize(mediumSpacing, mediumSpacing),
      labelTextStyle,
      labelShape,
      smallTextStyle,
      DpSize(4.dp, 3.dp),
      2,
    ),
  )
}
