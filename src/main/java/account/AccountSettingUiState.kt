/*
 * Holds what the account screen shows: the login email and a QR code image.
 */
package account

import android.graphics.Bitmap

data class AccountSettingUiState(val email: String, val qrCode: Bitmap)
