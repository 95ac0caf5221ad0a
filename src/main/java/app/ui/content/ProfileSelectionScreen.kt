package app.ui.content

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.ui.tvrow.RowItemsBuilder
import app.ui.tvrow.delayedFocusRequest
import ui.profileselect.ProfileItem

/**
 * The profile row of the profiles screen: one card per item (built by [RowItemsBuilder]), centred.
 * Back runs onBack; a click on a card runs onProfileClick with its item. The row takes the focus once shown (its first card).
 */
@Composable
fun profileSelectionScreen(profileItems: List<ProfileItem>, onBack: () -> Unit, onProfileClick: (ProfileItem) -> Unit) {
    BackHandler(onBack = onBack)
    val context = LocalContext.current
    val ringWidth = with(LocalDensity.current) { 3.dp.toPx() }
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) { delayedFocusRequest(focusRequester) }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        LazyRow(
            Modifier.focusRequester(focusRequester),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            content = RowItemsBuilder(profileItems, context, ringWidth, onProfileClick)
        )
    }
}
