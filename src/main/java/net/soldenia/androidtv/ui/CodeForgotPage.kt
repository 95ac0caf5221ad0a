/*
 * Shows the forgotten-code page inside AppTheme: a message and one button, centred in a
 * full-screen column. The page keeps no state; leaving it is up to the caller's onBack.
 */
package net.soldenia.androidtv.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.badge2.ActionButton
import app.theme.LocalAppTypography
import app.ui.components.AppText
import net.soldenia.androidtv.R
import composeui.AppTheme

/**
 * The forgotten code page: where the code is reset (code_forgot_message) and one button
 * (code_forgot_back_button) that, like Back, calls [onBack].
 */
@Composable
fun CodeForgotPage(onBack: () -> Unit) = AppTheme({}) {
    // While the page is composed, the system Back key calls onBack instead of going through the
    // default back dispatch, so Back and the button leave the page the same way.
    BackHandler(onBack = onBack)
    // spacedBy with CenterVertically puts 24dp between the text and the button and centres the
    // pair vertically within the 48dp padding.
    Column(
        modifier = Modifier.fillMaxSize().padding(48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
    ) {
        AppText(stringResource(R.string.code_forgot_message), style = LocalAppTypography.current.body)
        ActionButton(onClick = onBack, text = stringResource(R.string.code_forgot_back_button))
    }
}
