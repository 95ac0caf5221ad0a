package app.home2

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import android.util.Log
import net.soldenia.core.repository.model.SplashscreenData
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.VodPartnerResponse
import net.soldenia.core.services.VodProviderService

class VodViewModel(
    internal val vodRepository: VodRepository,
    val vodProviderService: VodProviderService,
    internal val ioDispatcher: CoroutineDispatcher,
    internal val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * With no replay or buffer, emit suspends until current subscribers take the event. With no
     * subscribers, the event is lost.
     */
    internal val _events = MutableSharedFlow<VodProviderEvent?>()
    val events: SharedFlow<VodProviderEvent?> = _events

    internal val _state = MutableStateFlow(VodPartnerUiState())
    val state: StateFlow<VodPartnerUiState> = _state

    /**
     * Check if parental code is needed
     *
     * @param vodPartnerResponse [VodPartnerResponse] whose provider is checked
     * @return if parental code is needed or not
     */
    internal suspend fun checkCydaZa(vodPartnerResponse: VodPartnerResponse?): Boolean {
        val provider =
            withContext(ioDispatcher) { loadProviderById(vodPartnerResponse) }
        // Only an explicit true counts. A null provider or null flag means no code is required.
        val hasEntitlement = provider?.needCydaZa == true
        if (hasEntitlement) {
            // The request goes out before returning true, so the loader stops and waits for the
            // code.
            _events.emit(CydaZaRequest)
        }
        return hasEntitlement
    }

    /**
     * Loads the portal [portalId] for PortalFragment ([loadVodCategories]: its HEAD line as the
     * promoted category, its splash screen sent). [isFromDeeplink] and [isMobile] change nothing in
     * this load.
     */
    suspend fun load(needToRecheckCydaZa: Boolean, isFromDeeplink: Boolean, isMobile: Boolean, portalId: String) {
        loadVodCategories(portalId, needToRecheckCydaZa, false, true)
    }

    /** The portal's splash screen event; the splash itself is PartnerSplashViewModel's, so this only logs it. */
    fun onSplashScreen(data: SplashscreenData) {
        Log.i("VodViewModel", "splash screen received: $data")
    }
}
