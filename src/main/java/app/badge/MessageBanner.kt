package app.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A channel's message, shown as a banner; nothing is shown while the message is empty. */
@Composable
fun MessageBanner(message: String, channelId: String?) {
    if (message.isEmpty()) return
    Text(
        text = message,
        color = Color.White,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xCC000000))
            .padding(horizontal = 24.dp, vertical = 12.dp)
    )
}
