package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.badge.ButtonSpecs
import app.badge2.ActionButton
import app.theme.LocalAppTypography
import app.ui.components.AppText
import net.soldenia.androidtv.R

/** The band at the top of a full-screen page, kept free above its content. */
@Composable
fun TopDecoration(modifier: Modifier?) {
    Spacer((modifier ?: Modifier).fillMaxWidth().height(28.dp))
}

/** The back button of a page. */
@Composable
fun BackButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    ActionButton(onClick = onClick, text = stringResource(R.string.action_back), modifier = modifier)
}

/**
 * A dialog with a [title], a [description] and its [visibleButtons] (those of [buttons] that it
 * shows) one under the other, on [backgroundColor]. Back, or a click outside when [dismissible],
 * calls [onBack]. A button is drawn from its [ButtonSpecs].
 */
@Composable
fun InfoDialog(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    buttons: List<*>,
    visibleButtons: List<*>,
    backgroundColor: Color,
    dismissible: Boolean,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    Dialog(
        onDismissRequest = onBack,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = dismissible),
    ) {
        Column(
            modifier = modifier.background(backgroundColor).padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            AppText(title, style = LocalAppTypography.current.title)
            AppText(description, style = LocalAppTypography.current.body)
            visibleButtons.filterIsInstance<ButtonSpecs>().forEach { button ->
                ActionButton(onClick = { button.action() }, text = button.title.resolveString(context))
            }
        }
    }
}
