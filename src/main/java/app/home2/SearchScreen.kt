/*
 * Draws a partner search screen for TV with Compose. SearchScreen keeps the voice-search flag and
 * two focus requesters. It routes key events through a KeyEventHandler and passes its state to
 * SearchContent inside SearchTopBar. SearchTopBar stacks SearchHeader (back button, partner logo,
 * optional search button) over that content. Focus moves through RequestFocusEffect whenever the
 * focus-request key or the voice flag changes. rememberMediaItemPainter loads a VodItem2 image at
 * 1080 height, optionally blurred, and gives back a painter only after a load succeeds.
 */
package app.home2

import app.vod.VodItem2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.transformations
import app.transform.CoilBlurTransformation as BlurTransformation
import app.theme.HeaderBackground
import app.theme.LogoPlaceholder
import net.soldenia.androidtv.R
import net.soldenia.core.model.FormattedImgUrl
import app.auth.login.ImageSize as ImageHeight
import components.BackButton
import app.badge2.IconTextButton
import app.badge2.KeyEventHandler

/**
 * Requests focus on [focusRequester] each time [key] changes, then calls [onFocusRequested].
 */
@Composable
fun RequestFocusEffect(
    key: Any?,
    onFocusRequested: () -> Unit,
    focusRequester: FocusRequester,
) {
    // The effect runs on first composition and again on each distinct key, and onFocusRequested is
    // called only after the focus request.
    LaunchedEffect(key) {
        focusRequester.requestFocus()
        onFocusRequested()
    }
}

@Composable
fun SearchScreen(
    uiState: VodPartnerUiState,
    onItemClick: (VodItem2) -> Unit,
    onSearch: () -> Unit,
    onBack: () -> Unit,
) {
    // KeyEventHandler changes this flag through its callback, and the second RequestFocusEffect
    // below reacts to the change.
    val isSearchingByVoice = remember { mutableStateOf(false) }
    val searchInputFocus = remember { FocusRequester() }
    val voiceSearchFocus = remember { FocusRequester() }

    // Key handling for the whole screen, rebuilt when the category list changes
    val categoryList = uiState.categoryList
    val onKeyEventHandler =
        remember(categoryList) {
            // The handler keeps the list size and onBack from when it was built, and a change to
            // onBack alone does not rebuild it.
            KeyEventHandler(categoryList.size, { searching: Boolean -> isSearchingByVoice.value = searching }, onBack)
        }
    // Null when there is no provider or dark logo, which leaves the header logo empty.
    val logoUrl =
        uiState.provider
            ?.logoDark
            ?.let { FormattedImgUrl(it, ImageHeight.H200).value }
    // A preview handler on the outer box sees key events before the focused child, and its Boolean
    // result decides whether they are consumed.
    SearchTopBar(
        logoUrl = logoUrl,
        modifier = Modifier.onPreviewKeyEvent { onKeyEventHandler.handle(it) },
        onSearch = onSearch,
        onBack = onBack,
    ) { modifier ->
        SearchContent(
            modifier,
            isSearchingByVoice,
            uiState,
            searchInputFocus,
            onItemClick,
            voiceSearchFocus,
        )
    }
    // When the key is null no request is pending, so the effect only moves focus when a new
    // non-null key appears.
    RequestFocusEffect(
        uiState.focusRequest?.key,
        { uiState.focusRequest?.consume() },
        searchInputFocus,
    )
    // On first composition the flag is false, so the search input gets focus and
    // onVoiceSearchChanged(false) runs once.
    RequestFocusEffect(
        isSearchingByVoice.value,
        { uiState.onVoiceSearchChanged(isSearchingByVoice.value) },
        if (isSearchingByVoice.value) voiceSearchFocus else searchInputFocus,
    )
}

@Composable
fun SearchTopBar(
    logoUrl: String?,
    modifier: Modifier,
    onSearch: (() -> Unit)?,
    onBack: () -> Unit,
    content: @Composable (Modifier) -> Unit,
) {
    Box(modifier = modifier.fillMaxSize()) {
        // Box draws later children on top, so the header is placed after the content to overlay
        // it.
        content(Modifier.fillMaxSize())

        SearchHeader(
            logoUrl = logoUrl,
            // the search button is only shown when a search action is given
            showSearchButton = onSearch != null,
            onSearch = { onSearch?.invoke() },
            onBack = onBack,
        )
    }
}

@Composable
fun SearchHeader(
    logoUrl: String?,
    showSearchButton: Boolean,
    onSearch: () -> Unit,
    onBack: () -> Unit,
) {
    // The same inset is used for the back button on the left and the search button on the right.
    val horizontalPadding = 48.dp
    // Alpha 0.9 lets the content behind the 76 dp bar show through slightly.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(76.dp)
                .background(HeaderBackground.copy(alpha = 0.9f), RectangleShape),
    ) {
        BackButton(
            onBack,
            Modifier
                .align(Alignment.CenterStart)
                .padding(start = horizontalPadding),
        )

        AsyncImage(
            model = logoUrl,
            contentDescription = null,
            modifier =
                Modifier
                    .testTag("TEST_TAG_PARTNER_LOGO")
                    .size(80.dp, 22.dp)
                    .align(Alignment.Center),
            // a plain color stands in for the logo in previews
            placeholder = if (LocalInspectionMode.current) ColorPainter(LogoPlaceholder) else null,
        )

        if (showSearchButton) {
            IconTextButton(
                onClick = onSearch,
                text = stringResource(R.string.vod_partner_search_title),
                modifier =
                    Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = horizontalPadding),
                icon = { Icon(Icons.Default.Search, contentDescription = null) },
            )
        }
    }
}

/**
 * Loads the image of [item] and returns its painter once it has been loaded, null before that.
 */
@Composable
fun rememberMediaItemPainter(
    item: VodItem2?,
    applyTransformation: Boolean = false,
    radius: Float = 10f,
): Painter? {
    // This returns before any remember call, so the painter state begins again once a non-null
    // item arrives.
    if (item == null) return null

    val painter = remember { mutableStateOf<Painter?>(null) }
    val currentItem = remember { mutableStateOf(item) }
    // The effect runs after composition, so after the item changes, the first pass still uses the
    // previous item's URL until this state write causes a new one.
    LaunchedEffect(item) {
        currentItem.value = item
    }

    val imageUrl = currentItem.value.imageUrl
    // With no URL no request is made, and the last loaded painter, or null, is returned.
    if (imageUrl != null) {
        val builder =
            ImageRequest
                .Builder(LocalContext.current)
                .data(FormattedImgUrl(imageUrl, ImageHeight.H1080).value)
        if (applyTransformation) {
            // The blur uses radius 10f unless a caller passes another.
            builder.transformations(listOf(BlurTransformation(radius)))
        }
        // The painter returned here is not used; only a successful load updates the state, so the
        // caller gets null or the previous image while loading and after a failure.
        rememberAsyncImagePainter(
            model = builder.build(),
            onSuccess = { painter.value = it.painter },
        )
    }
    return painter.value
}
