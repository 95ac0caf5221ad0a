package app.badge2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.ColorPalette
import net.soldenia.androidtv.R

/**
 * The content of a view-more card: its label centred, dark on light cards ([isTextDark]) and white otherwise.
 */
@Composable
fun ViewMore(modifier: Modifier = Modifier, isTextDark: Boolean = false) {
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(R.string.view_more),
            color = if (isTextDark) ColorPalette.Black else ColorPalette.White,
        )
    }
}
