package net.soldenia.androidtv.ui.splash.startupmessage

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.badge2.ActionButton
import net.soldenia.androidtv.R
import startupui.CanalPlusUi
import startupui.DslShutdownUi
import startupui.GenericUi
import startupui.StartupMessageUi

/**
 * The startup messages screen (ComposeLambda kind 25 over ScreenContent kind 23): the current
 * message of [StartupMessagesActivity.viewModel] with a button that validates it and loads the
 * next one; a Canal+ message with a deeplink also opens it. The activity closes once the view
 * model is done. The first message is loaded when the content enters composition.
 */
@Composable
fun StartupMessagesScreen(activity: StartupMessagesActivity) {
    val viewModel = activity.viewModel
    val state by viewModel.uiState.collectAsState()
    // finish() only requests the activity to close; the rest of this composition still runs.
    if (state.isDone) {
        activity.finish()
    }
    Column(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        state.startupMessageType?.let { StartupMessage(it, viewModel::validateAndLoadMessage) }
    }
    LaunchedEffect(Unit) { viewModel.validateAndLoadMessage() }
}

/** One message's texts, its QR code if it has one, and its button, which runs [onValidate] and takes the focus. */
@Composable
private fun StartupMessage(message: StartupMessageUi, onValidate: () -> Unit) {
    val context = LocalContext.current
    val color = MaterialTheme.colorScheme.onBackground
    val focusRequester = remember { FocusRequester() }
    val texts: List<CharSequence?>
    var buttonTitle: String? = null
    var onClick = onValidate
    when (message) {
        is CanalPlusUi -> {
            texts = listOf(message.channelName.resolveCharSequence(context), message.title, message.text, message.legalMsg)
            val deeplink = message.deeplink
            if (deeplink != null) {
                onClick = {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))
                    onValidate()
                }
            }
        }
        is DslShutdownUi -> {
            texts = listOf(message.title, message.subtitle, message.msg)
            buttonTitle = message.buttonTitle
        }
        is GenericUi -> {
            texts = listOf(message.header, message.title, message.msg)
            buttonTitle = message.buttonTitle
        }
    }
    texts.filterNotNull().forEach { Text(text = it.toString(), color = color) }
    if (message is DslShutdownUi) {
        message.qrCodeImage?.let { Image(bitmap = it, contentDescription = null, modifier = Modifier.size(160.dp)) }
    }
    ActionButton(onClick = onClick, text = buttonTitle ?: stringResource(R.string.validate), modifier = Modifier.focusRequester(focusRequester))
    LaunchedEffect(message) { focusRequester.requestFocus() }
}
