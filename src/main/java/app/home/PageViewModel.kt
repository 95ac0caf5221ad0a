package app.home

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.events.ShowError
import app.program.VodProgram
import app.program2.ProgramViewModel2
import app.util4.TimeUtils
import app.vod.VodOrder2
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


  suspend fun showLoadingError() {
    channel.emit(ShowError(OqeeError.LoadingError))
  }

  fun loadVodPage(
    pageId: String,
    swapType: Boolean? = null,
    zap: DvbChannel? = null,
  ) {
    // Runs on defaultDispatcher inside viewModelScope, so the load is cancelled when the view
    // model is cleared.
    viewModelScope.launch(defaultDispatcher, block = LoadVodPageTask(this, pageId, zap, swapType))
  }

  /**
   * Reads uiState once. The callback runs at most once, and only if the current state is a
   * VodProgram. Later state changes do not trigger it.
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
      if (timestamp != null && !TimeUtils.isExpired(timestamp, TimeUnit.SECONDS)) {
        return timestamp
      }
      return null
    }
  }
}
