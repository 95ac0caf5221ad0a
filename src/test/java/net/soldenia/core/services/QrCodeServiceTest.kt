/*
 * Generates QR bitmaps through QrCodeService and checks them with the ZXing reader: a code decodes
 * back to its text at the requested size, and content too long for any code gives a blank bitmap
 * of that size.
 */
package net.soldenia.core.services

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrCodeServiceTest {
    /**
     * Copies the ARGB pixels row by row, with the row stride equal to the width, in the form
     * RGBLuminanceSource expects.
     */
    private fun Bitmap.pixels() = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }

    @Test
    fun bitmapOfTheRequestedSizeReadsBackAsTheContent() {
        val content = "https://terms.example/cgu/latest?lang=fr"

        val bitmap = QrCodeService.getQrCode(content, 200, padding = 2)

        assertEquals(200, bitmap.width)
        assertEquals(200, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, bitmap.pixels())
        assertEquals(content, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
    }

    @Test
    fun contentTooLongForACodeGivesABlankBitmap() {
        // 5,000 characters exceed the largest QR capacity of 2,953 bytes, so no code can be built
        // and the blank fallback is expected.
        val bitmap = QrCodeService.getQrCode("x".repeat(5_000), 50)

        assertEquals(50, bitmap.width)
        assertEquals(50, bitmap.height)
        assertTrue(bitmap.pixels().all { it == Color.WHITE })
    }
}
