package net.soldenia.androidtv.ui.splash.forceupdate

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import net.soldenia.androidtv.R
import composeui.AppTheme

/**
 * The forced-update screen: one button asking for the update, which opens the update URL that the
 * splash screen put under "ARG_URL". Without a URL the press does nothing.
 */
@Composable
fun ForceUpdateScreen() = AppTheme({}) {
    val context = LocalContext.current
    val url = (context as? Activity)?.intent?.getStringExtra("ARG_URL")
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Button(onClick = {
            if (url != null) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }) {
            Text(stringResource(R.string.error_outdated_app))
        }
    }
}
