/*
 * Draws one of two settings layouts into a column, chosen by variant, and both text sizes come
 * from the current LocalAppTheme. hasExtraText swaps a text in one layout and adds a text in the
 * other.
 */
package app.settingsui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalAppTheme
import app.ui.components.AppText

class SettingsScreenContent(private val variant: Int, private val hasExtraText: Boolean) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Any nonzero variant shows a full-width column with a centered text, a fixed address text
        // and an image 199 dp high, then returns so the default layout is skipped.
        if (variant != 0) {
            Column(modifier = Modifier.fillMaxWidth().padding(top = 56.25.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // hasExtraText picks which of two string resources heads this layout.
                AppText(text = stringResource(id = if (hasExtraText) 2131952047 else 2131953015), fontSize = LocalAppTheme.current.textSize, textAlign = TextAlign.Center)
                AppText(text = "https://tv.example/code", modifier = Modifier.padding(top = 26.dp), fontSize = LocalAppTheme.current.textSize)
                Image(painter = painterResource(id = 2131231283), contentDescription = "", modifier = Modifier.height(199.dp).padding(top = 28.dp))
            }
            return
        }
        // Variant 0 shows a text and a 120 dp image with a description, inset by 140 dp on both
        // sides.
        Column(modifier = Modifier.padding(top = 36.dp).padding(horizontal = 140.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            AppText(text = stringResource(id = 2131952484), fontSize = LocalAppTheme.current.textSize, textAlign = TextAlign.Center)
            Image(painter = painterResource(id = 2131231145), contentDescription = stringResource(id = 2131951656), modifier = Modifier.padding(top = 12.dp).size(120.dp))
            // Here hasExtraText adds a third text below the image instead of swapping one.
            if (hasExtraText) {
                AppText(text = stringResource(id = 2131952485), modifier = Modifier.padding(top = 16.dp), fontSize = LocalAppTheme.current.textSize, textAlign = TextAlign.Center)
            }
        }
    }
}
