/*
 * Builds a VOD partner page as a vertically scrolling column of rows. SearchContent puts the
 * promoted group first, then the category groups, and passes the single focus requester only to
 * the first row. PortalRow resolves each group's title and lays its cards out in a horizontally
 * scrolling row, passing the requester only to its first tile. Each PortalTile keeps its own focus
 * flag to draw a border, sizes itself by the card's kind, and hands the card's VOD item to
 * onItemClick when it is clicked.
 */
package app.home2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette
import app.ui.model.UiText
import app.ui.model.UiTextValue
import app.vod.VodItem2
import cards.BadgeEntry
import cards.BadgeGroup
import cards.Banner
import cards.Portrait
import coil3.compose.AsyncImage
import theme.LocalColorPalette

/**
 * A VOD partner's page content, under its header (SearchScreen): the promoted category when it
 * holds items, then a row per category, each a line of tiles (the card's picture and its item's
 * title); OK on a tile calls [onItemClick] with its item. The first tile takes [searchInputFocus]'s
 * requests; the page has no voice search ([isSearchingByVoice], [voiceSearchFocus]).
 */
@Composable
fun SearchContent(
    modifier: Modifier,
    isSearchingByVoice: MutableState<Boolean>,
    uiState: VodPartnerUiState,
    searchInputFocus: FocusRequester,
    onItemClick: (VodItem2) -> Unit,
    voiceSearchFocus: FocusRequester,
) {
    val textColor = LocalColorPalette.current.onBackground
    // promoted is null both when there is no promoted category and when it has no items, so
    // listOfNotNull drops it and the first category becomes row 0.
    val promoted = uiState.promotedCategory?.takeIf { it.items.isNotEmpty() }
    Column(
        // Below the header, so that the header's Back and Search reach the rows by DPAD_DOWN
        modifier.padding(top = 92.dp).verticalScroll(rememberScrollState()).padding(start = 48.dp, end = 48.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        (listOfNotNull(promoted) + uiState.categoryList).forEachIndexed { row, group ->
            PortalRow(group, textColor, if (row == 0) searchInputFocus else null, onItemClick)
        }
    }
}

@Composable
private fun PortalRow(group: BadgeGroup, textColor: Color, focus: FocusRequester?, onItemClick: (VodItem2) -> Unit) {
    val context = LocalContext.current
    // A UiTextValue is resolved against the context and a UiText.Str gives its raw value; any
    // other kind of title shows as an empty string.
    val title = when (val text = group.title) {
        is UiTextValue -> text.asString(context)
        is UiText.Str -> text.value
        else -> ""
    }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, color = textColor, fontSize = 20.sp)
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Only index 0 gets the requester, so searchInputFocus is attached to at most one
            // tile. If the first row has no items, no tile carries it.
            group.items.forEachIndexed { index, card -> PortalTile(card, textColor, if (index == 0) focus else null, onItemClick) }
        }
    }
}

@Composable
private fun PortalTile(card: BadgeEntry, textColor: Color, focus: FocusRequester?, onItemClick: (VodItem2) -> Unit) {
    // Each tile holds its own focus flag. onFocusChanged updates it and the border colour reads
    // it, so only the focused tile shows FocusBorder.
    var focused by remember { mutableStateOf(false) }
    // Picture size by card kind: Portrait is 120×180 dp, Banner is 480×135 dp, and any other card
    // is 240×135 dp. The same width also bounds the title below the picture.
    val (width, height) = when (card) {
        is Portrait -> 120.dp to 180.dp
        is Banner -> 480.dp to 135.dp
        else -> 240.dp to 135.dp
    }
    // The border comes before the 4 dp padding, so the focus frame surrounds the padded content. A
    // click on a card whose content is null does nothing.
    Column(
        (if (focus != null) Modifier.focusRequester(focus) else Modifier)
            .onFocusChanged { focused = it.isFocused }
            .border(3.dp, if (focused) ColorPalette.FocusBorder else Color.Transparent)
            .clickable { card.content?.let(onItemClick) }
            .padding(4.dp),
    ) {
        AsyncImage(
            card.visualUrl, null,
            Modifier.size(width, height).background(ColorPalette.CardBackground),
            contentScale = ContentScale.Crop,
        )
        // The title is cut to one line in a 20 dp high box as wide as the picture. A card with no
        // content shows an empty title.
        Text(card.content?.title.orEmpty(), color = textColor, fontSize = 14.sp, maxLines = 1, modifier = Modifier.size(width, 20.dp))
    }
}
