/*
 * Draws a multi-programme page as one padded column: segment tabs under the page title, a row of
 * entry cards, and a detail block for the card last focused. Focus ties the parts together. A card
 * that gains focus writes itself into the caller's focusedEntity state, which drives both its
 * border and the detail block, and reports itself through onEntityFocused. A tab that gains focus
 * reports its segment id. Each focus requester is attached only to the first tab or the first
 * card.
 */
package app.programs

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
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
import androidx.compose.ui.unit.dp
import app.program.UiModel
import app.theme.ColorPalette
import app.theme.LocalAppTypography
import app.ui.components.AppText
import app.ui.model.SegmentedCollection
import app.program.ProgramItem as MultiProgramEntity
/** The width of an entry's card on a multi-programme page. */
val ChannelCardWidth = 284.dp

/**
 * A multi-programme page over its backdrop: the title and segment tabs, the entries as a row of cards (the first
 * takes [entitiesFocusRequester]; a focused one becomes [focusedEntity] and goes to [onEntityFocused]), then the
 * focused entry's title and description, in full while [isExpanded] (a click on it toggles that).
 */
@Composable
fun MultiProgramLayout(
    multiProgram: UiModel,
    segmented: SegmentedCollection?,
    onSegmentSelected: (String) -> Unit,
    segmentsFocusRequester: FocusRequester,
    focusedEntity: MutableState<MultiProgramEntity?>,
    entities: List<MultiProgramEntity>,
    entitiesFocusRequester: FocusRequester,
    isExpanded: MutableState<Boolean>,
    onEntityFocused: (MultiProgramEntity) -> Unit,
) {
    Column(Modifier.fillMaxSize().padding(48.dp), verticalArrangement = Arrangement.spacedBy(24.dp)) {
        SegmentTabs(segmented, multiProgram, segmentsFocusRequester, onSegmentSelected)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Only the card at index 0 carries entitiesFocusRequester, so with an empty entities
            // list that requester is attached to nothing.
            itemsIndexed(entities) { index, entity ->
                val first = if (index == 0) Modifier.focusRequester(entitiesFocusRequester) else Modifier
                // The border test uses ===, so a card is outlined only while focusedEntity holds
                // this very instance; an equal copy in a rebuilt list stays unmarked until it is
                // focused again.
                EntityChannelCard(
                    modifier = first
                        .onFocusChanged {
                            // onFocusChanged sits before focusable in the chain, so it reports
                            // this card's own focus; swapping the two would stop these updates.
                            if (it.isFocused) {
                                focusedEntity.value = entity
                                onEntityFocused(entity)
                            }
                        }
                        .focusable()
                        .border(2.dp, if (focusedEntity.value === entity) ColorPalette.FocusBorder else Color.Transparent),
                    entity = entity,
                    fallbackImage = multiProgram.imageUrls.thumbnail ?: "",
                )
            }
        }
        // The details appear only after some card has been focused and stay on the last focused
        // entry; isExpanded is not reset here when focus moves to another card.
        focusedEntity.value?.let { entity ->
            Column(Modifier.clickable { isExpanded.value = !isExpanded.value }, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                AppText(entity.title, style = LocalAppTypography.current.title, maxLines = 1)
                entity.description?.let {
                    // Collapsed descriptions stop at 3 lines and Int.MAX_VALUE lifts the cap;
                    // without a description only the title line shows.
                    AppText(it, style = LocalAppTypography.current.body, maxLines = if (isExpanded.value) Int.MAX_VALUE else 3)
                }
            }
        }
    }
}

/**
 * The page's title, then one tab per segment of an active [segmented] collection; the first tab takes
 * [focusRequester], and a focused tab's id goes to [onFocused].
 */
@Composable
fun SegmentTabs(
    segmented: SegmentedCollection?,
    multiProgram: UiModel,
    focusRequester: FocusRequester,
    onFocused: (String) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        AppText(multiProgram.title, style = LocalAppTypography.current.headline, maxLines = 1)
        // A null or inactive collection gives an empty list: no tabs are drawn, and focusRequester
        // is then attached to nothing.
        val segments = segmented?.takeIf { it.isActive() }?.items.orEmpty()
        // Holds the focused tab's index, with -1 for none; because it is kept by index, after the
        // segments change it can point at a different tab.
        var focusedTab by remember { mutableStateOf(-1) }
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            segments.forEachIndexed { index, segment ->
                val modifier = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier
                AppText(
                    segment.title?.value ?: "",
                    modifier
                        .onFocusChanged {
                            if (it.isFocused) {
                                focusedTab = index
                                // This runs on each focus gain, so coming back to a tab reports
                                // its id again.
                                onFocused(segment.id)
                            } else if (focusedTab == index) {
                                // A tab that loses focus clears the index only if it still names
                                // that tab, since the tab that gains focus may already have
                                // written its own: moving from tab 0 to tab 1, if tab 1 reports
                                // first, focusedTab is 1 and tab 0's loss leaves it.
                                focusedTab = -1
                            }
                        }
                        .focusable(),
                    color = if (focusedTab == index) ColorPalette.accent else ColorPalette.Text,
                    style = LocalAppTypography.current.title,
                )
            }
        }
    }
}
