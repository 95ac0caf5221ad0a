package account

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.ScreenText
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HiltGraphApplication
import server.signInOnStandIn

/**
 * The settings' account screen, in the settings activity: its view model comes from the activity's DI graph (the
 * composable's own Hilt lookup found no entry point there), and it shows the login e-mail and the QR code of the account
 * page with the auth token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class AccountSettingFragmentTest {
    @Test
    fun theAccountScreenShowsTheEmailAndTheAccountPagesQrCodeWithTheToken() {
        runBlocking { signInOnStandIn() }
        SharedPrefService.writeLoginEmail("viewer@example.org") // as the free-access login saves it
        val activity = Robolectric.buildActivity(SettingsMenuActivity::class.java).setup().get()
        val fragment = AccountSettingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ScreenText.collect(activity.window.decorView).contains("viewer@example.org"))
        val qrCode = ViewModelProvider(fragment, activity.defaultViewModelProviderFactory)[AccountSettingViewModel::class.java]
            .uiState.value.qrCode
        val pixels = IntArray(qrCode.width * qrCode.height).also { qrCode.getPixels(it, 0, qrCode.width, 0, 0, qrCode.width, qrCode.height) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qrCode.width, qrCode.height, pixels)))).text
        assertEquals("https://auth.streaming.example/account/menu?token=${TokenService.oqeeAuthToken.value}", text)
    }
}
