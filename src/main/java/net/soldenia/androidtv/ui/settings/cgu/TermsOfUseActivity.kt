package net.soldenia.androidtv.ui.settings.cgu

import android.os.Bundle
import androidx.activity.compose.setContent
import app.ui.base.BaseActivity
import net.soldenia.core.services.QrCodeService

class TermsOfUseActivity : BaseActivity() {

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per onCreate, outside setContent, so recomposition reuses the same image.
        val qrCodeImage = QrCodeService.getQrCode(intent.getStringExtra(URL_KEY) ?: "https://terms.example/cgu/latest", 345)
        setContent {
            TermsOfUseScreen(qrCodeImage = qrCodeImage, onBack = { finish() })
        }
    }

    companion object {
        /** The terms to show instead of the app's own: a provider's, from the purchase screens. */
        const val URL_KEY = "URL_KEY"
    }
}
