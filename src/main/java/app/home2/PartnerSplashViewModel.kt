/*
 * Decides whether a partner splash screen appears, using a per-vendor deadline stored in shared
 * preferences under "VOD_" plus the vendor id. The constructor shows the data only once that
 * deadline has passed. updateGracePeriod moves the deadline forward and hides the splash. A null
 * vendorId means the splash never shows and nothing is stored.
 */
package app.home2

import android.util.Log
import androidx.lifecycle.ViewModel
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import net.soldenia.core.repository.model.SplashscreenData
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.TimeProvider

/**
 * Partner splashscreen view model
 *
 * The splashscreen is shown unless the grace period stored for the vendor is still running.
 */
class PartnerSplashViewModel(
    val data: SplashscreenData?,
    val vendorId: String?,
    private val sharedPrefService: SharedPrefService,
) : ViewModel() {

    /**
     * Holds null data while the splash is hidden and the splashscreen data while it is shown.
     */
    private val _state = MutableStateFlow(SplashState(null))
    val state: StateFlow<SplashState> = _state.asStateFlow()

    init {
        if (vendorId != null && TimeProvider.currentTimeMillis >= sharedPrefService.getSplashscreenGracePeriod("VOD_$vendorId")) {
            _state.update { SplashState(data) }
        } else {
            Log.i("PartnerSplashViewModel", "data received but do not show splash")
        }
    }

    fun updateGracePeriod() {
        val now = TimeProvider.currentTimeMillis
        // The recurrence is read in seconds, so 3600 gives 3,600,000 ms. Once the state has been
        // cleared, data is null and a further call uses the four-hour default.
        val recurrenceMillis = state.value.data?.recurrenceDuration?.seconds?.inWholeMilliseconds
            ?: DEFAULT_RECURRENCE_MILLIS
        val newGracePeriod = now + recurrenceMillis
        vendorId?.let {
            sharedPrefService.updateSplashscreenGracePeriod("VOD_$it", newGracePeriod)
        }
        // Hides the splash whether or not a deadline was saved.
        _state.update { SplashState(null) }
    }

    companion object {
        /**
         * Four hours, which is 14,400,000 ms.
         */
        val DEFAULT_RECURRENCE_MILLIS = 4.hours.inWholeMilliseconds
    }
}
