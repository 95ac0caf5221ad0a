/*
 * Composes a top bar inside a BoxWithConstraints. It has two layers: a full-size row holding one
 * action button, and a one-line title centered on the box. A trailing spacer keeps the button at
 * the row's start. The button reports its layout through a remembered StateLambda bound to
 * listState. It also carries the caller's focusRequester, so it must be composed before that
 * requester is asked for focus. The title's horizontal offset and width cap are both derived from
 * startPadding, so it is centered over that leading span, not the whole box.
 */
package app.mosaic

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.MutableIntState
import app.badge.StyledText
import net.soldenia.uicomponenttv.ui.interoperability.MosaicTopBarComposeView
import app.live2.ViewLambda
import app.mylist.StateLambda
import app.badge2.ActionButton
import app.badge2.ButtonStyle
import app.theme.LocalAppTypography

@Composable
fun TopBarContent(
    startPadding: Dp,
    horizontalPadding: Dp,
    topBar: MosaicTopBarComposeView,
    focusRequester: FocusRequester,
    listState: MutableIntState,
    boxScope: BoxWithConstraintsScope,
) {
    
    // The box's incoming maximum width; it feeds the title offset below.
    val boxWidth = boxScope.maxWidth
    
    Row(
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without keys, remember keeps the first StateLambda across recompositions, so a different
        // listState passed later is not picked up.
        val onPositioned = remember { StateLambda(listState, 14) }
        // onGloballyPositioned sits before padding, so the reported size includes the 48dp start
        // and 17dp vertical padding.
        val buttonModifier = Modifier
            .onGloballyPositioned(onPositioned)
            .padding(start = 48.dp, top = 17.dp, bottom = 17.dp)
            .focusRequester(focusRequester)
        val text = topBar.btnText
        // The click handler is rebuilt only when topBar changes; the label comes from
        // topBar.btnText.
        ActionButton(
            onClick = remember(topBar) { ViewLambda(topBar, 17) },
            text = text,
            modifier = buttonModifier,
            style = ButtonStyle.TOP_BAR,
            content = { TopBarLambda(topBar, 1).invoke(currentComposer, 0) },
        )
        // The weighted spacer takes all remaining width, which pins the button to the row's start.
        Spacer(Modifier.weight(1f))
    }
    
    // shift the centered title by half the difference between startPadding and the box width
    val density = LocalDensity.current
    // With a 960dp box and a 400dp startPadding, this gives -280dp. That moves the title's center
    // from 480dp to 200dp, the middle of the startPadding span.
    val titleOffset = with(density) { (startPadding.toPx() / 2 - boxWidth.toPx() / 2).toDp() }
    // The width cap is startPadding minus twice horizontalPadding; for example, 400dp and 24dp
    // give 352dp. Longer titles end in an ellipsis on a single line.
    StyledText(
        text = topBar.title,
        modifier = with(boxScope) { Modifier.align(Alignment.Center) }
            .offset(x = titleOffset)
            .widthIn(max = startPadding - horizontalPadding * 2),
        color = Color.White,
        style = LocalAppTypography.current.titleStyle,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
