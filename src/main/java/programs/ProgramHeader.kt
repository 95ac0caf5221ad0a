package programs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.badge.ControlParcelable
import coil3.compose.AsyncImage
import theme.LocalColorPalette

/**
 * A programme's header: its channel's icon beside a bar in the channel's [color], then the title,
 * the subtitle and the channel's name. [progressData] is the programme's progress, which the
 * header leaves to the screens that show one. Its texts take the palette's text colour (the screen sets no theme).
 */
@Composable
fun ProgramHeader(
    icon: String?,
    title: String,
    subtitle: String?,
    color: Color,
    channelName: String,
    progressData: ControlParcelable?,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
        if (icon != null) AsyncImage(icon, channelName, Modifier.size(56.dp))
        Column(Modifier.width(4.dp).height(56.dp).background(color)) {}
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            val textColor = LocalColorPalette.current.onBackground
            Text(title, color = textColor, fontSize = 32.sp)
            if (subtitle != null) Text(subtitle, color = textColor, fontSize = 20.sp)
            if (channelName.isNotEmpty()) Text(channelName, color = textColor, fontSize = 16.sp)
        }
    }
}
