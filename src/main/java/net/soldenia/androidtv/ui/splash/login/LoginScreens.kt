package net.soldenia.androidtv.ui.splash.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.badge.ButtonSpecs
import app.badge2.ActionButtons
import app.badge2.FixedMediumSize
import app.content.UiPairingInfo
import net.soldenia.androidtv.R
import composeui.AppTheme

/**
 * The automatic login screen: a spinner while the login runs; once the view model reports a
 * fatal error, the failure message and a retry button that calls [onRetry].
 */
@Composable
fun AutoLoginScreen(modifier: Modifier?, onRetry: () -> Unit, isFatalErrorVisible: Boolean) = AppTheme({}) {
    Column(
        modifier = (modifier ?: Modifier).fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (isFatalErrorVisible) {
            Text(stringResource(R.string.login_failed))
            ActionButtons(listOf(ButtonSpecs(R.string.retry, FixedMediumSize.instance, onRetry)))
        } else {
            CircularProgressIndicator()
        }
    }
}

/**
 * The pairing screen: the address to open and the code to enter there, beside its QR code; a
 * spinner until the view model has the pairing information.
 */
@Composable
fun LoginCodeScreen(modifier: Modifier?, pairingInfo: UiPairingInfo?) = AppTheme({}) {
    Column(
        modifier = (modifier ?: Modifier).fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (pairingInfo == null) {
            CircularProgressIndicator()
        } else {
            Text(stringResource(R.string.login_code_message, pairingInfo.url))
            Text(pairingInfo.code)
            Image(pairingInfo.qrCode.asImageBitmap(), null, Modifier.size(200.dp))
        }
    }
}

/**
 * The login error screen: the error's title, message and details, then its buttons.
 */
@Composable
fun LoginErrorScreen(alignment: Alignment?, buttons: List<ButtonSpecs>?, message: String, title: String?, details: String) = AppTheme({}) {
    Box(Modifier.fillMaxSize().padding(48.dp), contentAlignment = alignment ?: Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (title != null) Text(title)
            Text(message)
            if (details.isNotEmpty()) Text(details)
            if (!buttons.isNullOrEmpty()) ActionButtons(buttons)
        }
    }
}
