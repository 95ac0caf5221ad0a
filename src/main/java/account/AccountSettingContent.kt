package account

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import composeui.AppTheme

/**
 * The account screen: the login email above the QR code that opens the account page. The view model comes from the
 * activity's Hilt factory (the app's own graph), as the other settings fragments take theirs.
 */
@Composable
fun AccountSettingContent(
    viewModel: AccountSettingViewModel = viewModel(factory = (LocalContext.current as ComponentActivity).defaultViewModelProviderFactory),
) = AppTheme({}) {
    val state by viewModel.uiState.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(state.email)
        Image(
            bitmap = state.qrCode.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.padding(top = 16.dp).size(200.dp),
        )
    }
}
