/*
 * Loads one program detail page, publishes it as UI state, then publishes the list of action
 * buttons for it. build tries a live load when pageId is non-empty and otherwise a replay load by
 * channelId. It emits a loading error instead when neither load yields a program. The buttons
 * depend on program kind, lock state, the NPVR feature flag, login type and whether extra metadata
 * exists. invoke lets an instance run as a suspending block on a coroutine scope, which it
 * ignores.
 */
package app.program2

import app.auth.login.LoginTypeKind
import app.events.ButtonSpec
import app.events.ShowError
import app.launch.EventConfigs as MultiServiceAdapter
import app.program.DetailedProgram
import app.program.LiveProgram
import app.program.ReplayProgram
import app.ui.model.LockState
import app.util.addIf
import kotlinx.coroutines.CoroutineScope
import net.soldenia.core.repository.OqeeError
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.services.providers.TimeProvider

class PageStateBuilder(
  private val pageId: String?,
  private val viewModel: ProgramViewModel,
  private val channelId: String?
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = build()

  suspend fun build() {
    val program: DetailedProgram? = when {
      // pageId wins when both ids are set; with both null or empty, program stays null and the
      // error path runs.
      !pageId.isNullOrEmpty() -> viewModel.loadLiveProgram(pageId)
      !channelId.isNullOrEmpty() -> viewModel.loadReplayProgram(channelId)
      else -> null
    }
    
    if (program == null) {
      // Returning here leaves uiState and pendingIds untouched, so any earlier values stay
      // visible.
      viewModel.eventFlow.emit(ShowError(OqeeError.LoadingError))
      return
    }

    viewModel.uiState.value = program
    
    // More Info is offered when there is a description or more than three metadata entries, e.g.
    // four entries with no description.
    val hasMoreMetadata = !program.description.isNullOrEmpty() || program.metadataList.size > 3
    // Program kinds other than live and replay count as unlocked; a temporary unlock counts the
    // same as a full one.
    val isUnlocked = when (program) {
      is LiveProgram -> program.lockState == LockState.UNLOCKED || program.lockState == LockState.TEMPORARY_UNLOCKED
      is ReplayProgram -> program.lockState == LockState.UNLOCKED || program.lockState == LockState.TEMPORARY_UNLOCKED
      else -> true
    }
    val hasNpvr = viewModel.sharedPrefService.hasFeature(Feature.NPVR)
    val isOqeeForAll = LoginTypeKind.OQEE_FOR_ALL == viewModel.loginTypeService.getLoginType()
    
    val buttons = if (program is LiveProgram) {
      val recordId = program.recordId
      val hasRecord = !recordId.isNullOrEmpty()
      // end is in seconds while the clock is in milliseconds, so end 1700 becomes 1,700,000 ms; a
      // null end means not finished.
      val isFinished = program.end?.let { it * 1000L < TimeProvider.currentTimeMillis } == true
      // Covers airing and already finished programs; upcoming ones take the else branch, which has
      // no Play button.
      if (program.isLive || isFinished) {
        buildList {
          // First button: Play/Subscribe
          add(
            MultiServiceAdapter.createConfig(
              isUnlockedAndReadyToPlay = isUnlocked,
              isProgramFinished = isFinished,
              isOqeeForAll = isOqeeForAll,
              onPlay = viewModel::play,
              onSubscribePressed = viewModel::subscribe,
              tagFlags = 4
            )
          )
          
          // Second button: Back to Start
          addIf(
            this,
            ButtonSpec(2131231069, 2131951687, false, true, viewModel::backToStart),
            isUnlocked && !isFinished
          )
          
          // Third button: Record / Cancel recording
          addIf(
            this,
            if (hasRecord) {
              ButtonSpec(viewModel::cancelRecording, false)
            } else {
              ButtonSpec(2131231076, 2131951685, false, null, true, viewModel::record)
            },
            hasNpvr && isUnlocked && !isFinished
          )
          
          // Fourth button: More Info
          addIf(
            this,
            ButtonSpec(false, viewModel::moreInfo, 3),
            hasMoreMetadata
          )
        }
      } else {
        buildList {
          // First button: Subscribe / Record / Cancel recording
          addIf(
            this,
            if (!isUnlocked) {
              // A locked upcoming program shows Subscribe in place of recording, but only when
              // NPVR is available.
              ButtonSpec(true, isOqeeForAll, viewModel::subscribe)
            } else if (hasRecord) {
              ButtonSpec(viewModel::cancelRecording, true)
            } else {
              ButtonSpec(2131231076, 2131951683, true, null, true, viewModel::record)
            },
            hasNpvr
          )
          
          // Second button: More Info
          addIf(
            this,
            ButtonSpec(!hasNpvr, viewModel::moreInfo, 2),
            hasMoreMetadata
          )
        }
      }
    } else if (program is ReplayProgram) {
      // A missing flag in saved state counts as false, hiding the resume button.
      val isFromResume = viewModel.savedStateHandle.get<Boolean>("FROM_RESUMABLE_CATEGORY") ?: false
      buildList {
        // First button: Play/Subscribe
        add(
          MultiServiceAdapter.createConfig(
            isUnlockedAndReadyToPlay = isUnlocked,
            isProgramFinished = false,
            isOqeeForAll = isOqeeForAll,
            onPlay = viewModel::play,
            onSubscribePressed = viewModel::subscribe,
            tagFlags = 8
          )
        )
        
        // Second button: only shown when opened from the resumable category
        addIf(
          this,
          ButtonSpec { viewModel.backToStartFromResumable(program) },
          isFromResume
        )
        
        // Third button: More Info
        addIf(
          this,
          ButtonSpec(false, viewModel::moreInfo, 3),
          hasMoreMetadata
        )
      }
    } else {
      // Other program kinds get no buttons.
      emptyList()
    }
    
    // Buttons are published after uiState, so observers may briefly see the new program with the
    // previous button list.
    viewModel.pendingIds.value = buttons
  }
}
