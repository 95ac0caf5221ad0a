/*
 * Drives a VOD page screen. loadVodPage launches a LoadVodPageTask on the default dispatcher.
 * refresh rebuilds the page id from the saved-state arguments, and errors go out through the
 * inherited eventFlow. observeState passes the current uiState to a callback only when it is a
 * VodProgram. validTimestamp filters timestamps before they are kept.
 */
package app.home

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.events.LoadingError
import app.events.ShowError
import app.program.VodProgram
import app.program2.ProgramViewModel2
import app.util4.TimeUtils
import app.vod.VodItem2
import net.soldenia.core.repository.model.VodOrder as VodOrder2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.soldenia.core.repository.OqeeError
import net.soldenia.core.repository.PageRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.VodProviderService
import java.util.concurrent.TimeUnit

class PageViewModel(
  val defaultDispatcher: CoroutineDispatcher,
  val ioDispatcher: CoroutineDispatcher,
  val tokenService: TokenService,
  val sharedPrefService: SharedPrefService,
  val vodProviderService: VodProviderService,
  val parentalTokenService: ParentalTokenService,
  val pageRepository: PageRepository,
  val userRepository: UserRepository,
  val savedStateHandle: SavedStateHandle,
) : ProgramViewModel2(defaultDispatcher, ioDispatcher, userRepository) {

  var title: String? = null
  var subtitle: String? = null
  var pendingTitle: String? = null
  var selectedPage: VodOrder2? = null
  var lastTimestamp: Long? = null


  /**
   * This must run inside a coroutine, since emitting to eventFlow suspends.
   */
  suspend fun showLoadingError() {
    eventFlow.emit(ShowError(OqeeError.LoadingError))
  }

  /**
   * Returns at once. The load runs as a LoadVodPageTask in viewModelScope, so it is cancelled with
   * the view model. The task takes zap before swapType, the reverse of this signature. Both
   * default to null.
   */
  fun loadVodPage(
    pageId: String,
    swapType: Boolean? = null,
    zap: ResumableData? = null,
  ) {
    viewModelScope.launch(defaultDispatcher, block = LoadVodPageTask(this, pageId, zap, swapType))
  }

  /**
   * Loads the page again from the screen's arguments: the VOD id of a deep link, else the VOD item
   * the screen was opened on; with neither, the screen reports that it has no VOD id.
   */
  fun refresh() {
    // The deep-link id wins even when a VodItem2 is also stored.
    val contentId = savedStateHandle.get<String>("VOD_ID_KEY") ?: savedStateHandle.get<VodItem2>("VOD_KEY")?.contentId
    if (contentId != null) {
      loadVodPage(contentId)
    } else {
      viewModelScope.launch(defaultDispatcher) { eventFlow.emit(LoadingError) }
    }
  }

  /**
   * This reads uiState once and does not subscribe. The callback runs at most once, on the default
   * dispatcher, and is skipped if the state at that moment is not a VodProgram.
   */
  fun observeState(cb: suspend CoroutineScope.(data: VodProgram) -> Unit) {
    viewModelScope.launch(defaultDispatcher) {
      val state = uiState.value
      if (state is VodProgram)
        cb(state)
    }
  }

  companion object {
    // Drops timestamps that are already expired.
    fun validTimestamp(timestamp: Long?): Long? {
      // The timestamp is read as seconds. Both null and expired input come back as null.
      if (timestamp != null && !TimeUtils.isExpired(timestamp, TimeUnit.SECONDS)) {
        return timestamp
      }
      return null
    }
  }
}
