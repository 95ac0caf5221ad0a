/*
 * Renders text as a QR code bitmap. ZXing encodes the text into a bit matrix, which is then
 * painted pixel by pixel, black for set modules and white for the rest.
 */
package net.soldenia.core.services

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter

object QrCodeService {

    /**
     * A null matrix yields a white square of defaultSize on each side.
     */
    private fun BitMatrix?.toQrBitmap(defaultSize: Int): Bitmap {
        val width = this?.width ?: defaultSize
        val height = this?.height ?: defaultSize
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        for (x in 0 until width) {
            for (y in 0 until height) {
                bitmap.setPixel(x, y, if (this?.get(x, y) == true) Color.BLACK else Color.WHITE)
            }
        }
        return bitmap
    }

    fun getQrCode(
        content: String,
        size: Int = 300,
        padding: Int = 0
    ): Bitmap {
        val writer = QRCodeWriter()
        var bitmap: BitMatrix? = null
        try {
            // The MARGIN hint takes padding as the quiet-zone width, and the size is requested for
            // both sides.
            bitmap = writer.encode(
                content,
                BarcodeFormat.QR_CODE,
                size,
                size,
                mutableMapOf(EncodeHintType.MARGIN to padding)
            )
        } catch (e: WriterException) {
            // Falls back to a blank bitmap
        }
        // After a WriterException, the matrix is still null, so a blank bitmap is returned.
        return bitmap.toQrBitmap(size)
    }
}
