/*
 * Bundles a pairing URL, its code and a QR-code bitmap.
 */
package app.content

import android.graphics.Bitmap

data class UiPairingInfo(
    val url: String,
    val code: String,
    val qrCode: Bitmap
)
