package app.home2

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import android.util.Log
import app.ui.model.StrResource
import errors.ErrorMapper
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.SplashscreenData
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.VodCollectionType
import net.soldenia.core.repository.model.VodItemType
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
     * Loads the portal [portalId] for PortalFragment: an API error or a missing portal is sent as
     * an [ErrorState]; when [needToRecheckCydaZa], a portal whose provider asks for the parental
     * code sends [CydaZaRequest] and stops there; otherwise the portal's provider, promoted category
     * and rows are published in [state]. [isFromDeeplink] and [isMobile] change nothing in this load.
     */
    suspend fun load(needToRecheckCydaZa: Boolean, isFromDeeplink: Boolean, isMobile: Boolean, portalId: String) {
        val response = try {
            withContext(ioDispatcher) { loadPartnerPortal(portalId)?.let { loadPartnerPortalUi(it) } }
        } catch (exception: ApiException) {
            _events.emit(ErrorState(ErrorMapper.map(exception)))
            return
        }
        if (needToRecheckCydaZa && checkCydaZa(response)) return
        if (response == null) {
            _events.emit(ErrorState(StrResource(R.string.error_unknown)))
            return
        }
        // The page's HEAD line is its promoted category; its other lines with known entries are its rows.
        val lines = response.lines.orEmpty().map { line -> line.copy(entries = line.entries?.filter { it.type != VodItemType.UNKNOWN }) }
        val promoted = lines.firstOrNull { it.type == VodCollectionType.HEAD }?.mapContent()
        val categories = lines.filter {
            it.type != null && it.type != VodCollectionType.UNKNOWN && it.type != VodCollectionType.HEAD && !it.entries.isNullOrEmpty()
        }.map { it.mapContent() }
        _state.update { it.copy(provider = response.provider, promotedCategory = promoted, categoryList = categories) }
    }

    /** The portal's splash screen event; the splash itself is PartnerSplashViewModel's, so this only logs it. */
    fun onSplashScreen(data: SplashscreenData) {
        Log.i("VodViewModel", "splash screen received: $data")
    }
}
