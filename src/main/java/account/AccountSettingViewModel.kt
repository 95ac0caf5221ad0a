/*
 * Builds the account screen's state once, from the stored login email and a QR code for an account
 * link that carries the current auth token.
 */
package account

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import net.soldenia.core.services.QrCodeService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService

class AccountSettingViewModel(
    tokenService: TokenService,
    sharedPrefService: SharedPrefService,
    qrCodeService: QrCodeService
) :
    ViewModel() {
    /**
     * The flow is read-only and nothing updates it, so a token or email change after construction
     * does not reach the screen.
     */
    val uiState = MutableStateFlow(
            AccountSettingUiState(
                email = sharedPrefService.readLoginEmail().orEmpty(),
                qrCode = qrCodeService.getQrCode("https://auth.streaming.example/account/menu?token=${tokenService.oqeeAuthToken.value}")
            )
        ).asStateFlow()
}
