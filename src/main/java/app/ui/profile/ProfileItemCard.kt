/*
 * Draws one card of the profile row: a 96 dp round avatar above a one-line title, 120 dp wide. The
 * avatar shows a loaded picture for a UserItem or a plus sign for AddProfileItem. A focus flag
 * held by the card decides whether a white ring is drawn. profileSelectionScreen passes the ring
 * width in pixels, and the card turns it back into dp.
 */
package app.ui.profile

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.color.parseColor
import coil3.compose.AsyncImage
import net.soldenia.androidtv.R
import ui.profileselect.AddProfileItem
import ui.profileselect.ProfileItem
import ui.profileselect.UserItem

/**
 * One entry of the profile row: the round avatar (the user's picture over the profile's colour, a plain figure until
 * the picture comes or when there is none; "+" for [AddProfileItem])
 * with its title below. The focused avatar gets a ring ringWidth pixels wide; a click runs onClick.
 * The title is resolved with context.
 */
@Composable
fun ProfileItemCard(item: ProfileItem, modifier: Modifier?, context: Context, ringWidth: Float, onClick: () -> Unit) {
    // This is local to this card and set only by onFocusChanged on the avatar box. It decides
    // whether the ring is drawn and starts false again whenever the card re-enters composition.
    var focused by remember { mutableStateOf(false) }
    // The ring width arrives in pixels, and the same density turns it back into dp. For example,
    // the row's 3 dp at density 2 is 6 px, which becomes 3 dp again here.
    val ring = with(LocalDensity.current) { ringWidth.toDp() }
    // The fixed width is applied after any caller modifier, so a long title is cut with an
    // ellipsis instead of widening the card.
    Column(
        (modifier ?: Modifier).width(120.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // onFocusChanged comes before clickable so that it sees the focus that clickable takes.
        // The border comes before clip, so the ring draws on the circle's edge instead of being
        // clipped away. An item that is not a UserItem gets a dark grey background.
        Box(
            Modifier.size(96.dp)
                .onFocusChanged { focused = it.isFocused }
                .clickable(onClick = onClick)
                .then(if (focused) Modifier.border(ring, Color.White, CircleShape) else Modifier)
                .clip(CircleShape)
                .background((item as? UserItem)?.let { parseColor(it.profile.avatarColor) } ?: Color.DarkGray),
            contentAlignment = Alignment.Center
        ) {
            // For a UserItem, the placeholder figure shows while the picture loads and when it
            // fails, and the title serves as its content description.
            when (item) {
                is UserItem -> painterResource(R.drawable.avatar_placeholder).let { figure ->
                    AsyncImage(item.avatarUrl, item.title?.asString(context), Modifier.fillMaxSize(), placeholder = figure, error = figure)
                }
                // AddProfileItem is matched as a single object and draws a large white plus.
                AddProfileItem -> Text("+", color = Color.White, fontSize = 40.sp)
            }
        }
        // With no title there is no text line, and the avatar stands alone.
        item.title?.let { title ->
            Text(title.asString(context), color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
