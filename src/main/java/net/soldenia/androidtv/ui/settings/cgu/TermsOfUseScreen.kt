/*
 * Draws the terms of use inside the app theme as a text title stacked above a QR code bitmap, both
 * centered on a full-screen column, and hands the Back key to the caller's onBack.
 */
package net.soldenia.androidtv.ui.settings.cgu

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.soldenia.androidtv.R
import composeui.AppTheme

/**
 * The terms of use: their title above the QR code that opens them; Back calls [onBack].
 */
@Composable
fun TermsOfUseScreen(qrCodeImage: Bitmap, onBack: () -> Unit) = AppTheme({}) {
    BackHandler(onBack = onBack)
    // spacedBy with CenterVertically puts a 24dp gap between title and image and centers the pair
    // as one group vertically.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.common_cgu))
        // The title string doubles as the image's content description; the bitmap is scaled into a
        // fixed 172dp square.
        Image(qrCodeImage.asImageBitmap(), stringResource(R.string.common_cgu), Modifier.size(172.dp))
    }
}
