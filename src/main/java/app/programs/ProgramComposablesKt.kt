/*
 * Builds the Compose UI for a multi-program screen and the shared program-detail pieces it uses.
 * MultiProgramScreen collects view-model state, reports an analytics screen and keeps a shimmering
 * skeleton composed at all times. When loading ends and a multi-program exists, it adds
 * MultiProgramContent, whose backdrop image reports its load through onImageLoaded. That flips
 * isImageLoaded, which crossfades the skeleton out and the content in. Most detail helpers check
 * for SkeletonProgram and draw a placeholder in place of real text, images or buttons.
 */
@file:JvmName("ProgramComposablesKt")

package app.programs

import analytics.DefaultScreen
import analytics.NamedScreen
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.events.ButtonSpec as ProgramButton
import cards.ChannelCard
import cards.PosterImage
import cards.PosterSkeleton
import details.ActionButton
import details.DescriptionSkeleton
import details.DetailsSkeleton
import details.InfoSkeleton
import details.ProgramDescriptionText
import details.ProgramDetailsText
import details.ProgramInfoRow
import image.ImageSource
import image.NetworkImage
import image.ResourceImage
import info.HeadlineSkeleton
import info.ProgramHeadline
import info.TrackScreen
import app.ui.model.LockState
import app.ui.model.SegmentationType2
import app.ui.model.SegmentedCollection
import app.ui.model.UiChannel
import app.program2.MultiProgramViewModel
import app.color.parseColor
import program.ChannelEntity
import app.program.DetailedProgram
import program.LiveEntity
import app.program.LiveProgram
import app.program.ProgramItem as MultiProgramEntity
import app.program.RecordProgram
import app.program.ReplayProgram
import app.program.SkeletonProgram
import app.program.UiModel
import app.program.VodProgram
import shimmer.shimmer
import theme.BackgroundColor
import theme.LocalPalette
import app.theme.LocalShapes

@Composable
fun MultiProgramContent(
    modifier: Modifier,
    multiProgram: UiModel,
    segmented: SegmentedCollection?,
    entities: List<MultiProgramEntity>,
    onSegmentSelected: (String) -> Unit,
    onEntityFocused: (MultiProgramEntity) -> Unit,
    onImageLoaded: () -> Unit,
) {
    // All four are remembered once per composition and handed to MultiProgramLayout, so the
    // expansion flag, the focused entity and both focus targets persist across recompositions.
    val isExpanded = remember { mutableStateOf(false) }
    val focusedEntity = remember { mutableStateOf<MultiProgramEntity?>(null) }
    val segmentsFocusRequester = remember { FocusRequester() }
    val entitiesFocusRequester = remember { FocusRequester() }

    MultiProgramBackdrop(
        modifier = modifier,
        multiProgram = multiProgram,
        onImageLoaded = onImageLoaded,
    ) {
        MultiProgramLayout(
            multiProgram = multiProgram,
            segmented = segmented,
            onSegmentSelected = onSegmentSelected,
            segmentsFocusRequester = segmentsFocusRequester,
            focusedEntity = focusedEntity,
            entities = entities,
            entitiesFocusRequester = entitiesFocusRequester,
            isExpanded = isExpanded,
            onEntityFocused = onEntityFocused,
        )
    }

    // Focus is moved again whenever the active segmentation or the entity list changes.
    val focusKey: Any = segmented?.takeIf { it.isActive() } ?: entities
    // The key is the segmented object while segmentation is active and the entity list otherwise,
    // so the effect restarts when the chosen one changes by equality.
    LaunchedEffect(focusKey) {
        // Segment tabs take priority over the entity row. If segmentation is inactive and the list
        // is empty, no focus is requested.
        if (segmented != null && segmented.isActive()) {
            segmentsFocusRequester.requestFocus()
        } else if (entities.isNotEmpty()) {
            entitiesFocusRequester.requestFocus()
        }
    }
}

@Composable
fun MultiProgramScreen(
    viewModel: MultiProgramViewModel,
    content: @Composable (Any?) -> Unit,
) {
    // Both flows are collected only while the lifecycle is at least STARTED. entities is read as a
    // map and turned into a list further down.
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val entities by viewModel.entities.collectAsStateWithLifecycle()
    // Set to true only by the onImageLoaded callback and never reset here, so the fade below runs
    // once per composition.
    val isImageLoaded = remember { mutableStateOf(false) }
    val selectedSegmentId = remember { mutableStateOf<String?>(null) }
    // Runs from 1 to 0 over 700 ms once the image loads. The content uses 1 minus this value, so
    // the two alphas always add up to 1 during the crossfade.
    val skeletonAlpha by animateFloatAsState(
        targetValue = if (isImageLoaded.value) 0f else 1f,
        animationSpec = tween(700),
        label = "skeleton visibility",
    )

    // SINGLE tracks the default screen. SEGMENTED tracks a named screen only after a non-empty
    // segment id has been selected, so id "news" becomes "multiprogram_news". A null segmentation
    // tracks nothing.
    when (uiState.segmented?.type) {
        SegmentationType2.SINGLE -> TrackScreen(DefaultScreen, null)
        SegmentationType2.SEGMENTED -> {
            val segmentId = selectedSegmentId.value?.takeIf { it.isNotEmpty() }
            val screen = segmentId?.let { NamedScreen(String.format("multiprogram_%s", it)) }
            if (screen != null) {
                TrackScreen(screen, null)
            }
        }
        else -> {}
    }

    // Receives the view model's request flow and is composed on every recomposition, whatever the
    // loading state.
    content(viewModel.requestFlow)

    // Stays composed even after loading ends, and is only faded to alpha 0.
    SkeletonPlaceholder(Modifier.alpha(skeletonAlpha))

    // Content appears only when loading is finished and a multi-program is present. Otherwise only
    // the skeleton and the content slot are drawn.
    if (!uiState.isLoading) {
        val multiProgram = uiState.multiProgram
        if (multiProgram != null) {
            // The entity list is rebuilt from the map's values in map iteration order on each
            // recomposition. Focus events go straight to the view model, and the segment callback
            // only records the id used for analytics.
            MultiProgramContent(
                modifier = Modifier.alpha(1f - skeletonAlpha),
                multiProgram = multiProgram,
                segmented = uiState.segmented,
                entities = entities.values.toList(),
                onSegmentSelected = { segmentId ->
                    selectedSegmentId.value = segmentId
                },
                onEntityFocused = { entity -> viewModel.onEvent(entity) },
                onImageLoaded = { isImageLoaded.value = true },
            )
        }
    }
}

@Composable
fun SkeletonPlaceholder(modifier: Modifier = Modifier) {
    // Stacks a full background, a poster placeholder anchored top-end, and a column holding a
    // two-bar title block and six row bars. All sizes are fixed dp values.
    Box(modifier = modifier.fillMaxSize()) {
        Box(modifier = Modifier.fillMaxSize().background(BackgroundColor))
        Box(modifier = Modifier.fillMaxSize()) {
            PosterSkeleton(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 153.dp, end = 48.dp),
                284.dp,
                160.dp,
            )
        }
        Column(
            modifier = Modifier.fillMaxSize().padding(start = 48.dp, top = 57.dp),
            verticalArrangement = Arrangement.spacedBy(94.dp),
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Box(modifier = Modifier.size(650.dp, 24.dp).clip(LocalShapes.current.small).shimmer())
                Box(modifier = Modifier.size(600.dp, 16.dp).clip(LocalShapes.current.small).shimmer())
            }
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                repeat(6) {
                    Box(modifier = Modifier.size(560.dp, 60.dp).clip(LocalShapes.current.medium).shimmer())
                }
            }
        }
    }
}

@Composable
fun ProgramBackdrop(modifier: Modifier = Modifier, program: DetailedProgram) {
    // Skeleton programs get no backdrop at all; other programs may pass a null backdrop URL to the
    // image.
    if (program !is SkeletonProgram) {
        BackdropImage(modifier = modifier.fillMaxSize(), imageUrl = program.images?.backdrop)
    }
}

@Composable
fun MultiProgramBackdrop(
    modifier: Modifier = Modifier,
    multiProgram: UiModel?,
    overlayAlpha: Float = 0.9f,
    showOverlay: Boolean = true,
    onImageLoaded: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    // Without a model, the content sits on a plain background and onImageLoaded is never invoked.
    if (multiProgram == null) {
        Box(modifier = modifier.fillMaxSize().background(BackgroundColor)) {
            content()
        }
    } else {
        BackdropImage(
            modifier = modifier,
            imageUrl = multiProgram.imageUrls.backdrop,
            overlayAlpha = overlayAlpha,
            showOverlay = showOverlay,
            onImageLoaded = onImageLoaded,
            content = content,
        )
    }
}

@Composable
fun BackdropImage(
    modifier: Modifier,
    imageUrl: String?,
    overlayAlpha: Float = 0.9f,
    showOverlay: Boolean = true,
    onImageLoaded: (() -> Unit)? = null,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    Box(modifier = modifier) {
        // The image fills the box and passes onImageLoaded through as its load callback.
        NetworkImage(Modifier.matchParentSize(), imageUrl, 0, 0f, onImageLoaded)
        // The overlay is drawn in BackgroundColor at overlayAlpha over the image, so a higher
        // value hides more of it.
        if (showOverlay) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .alpha(overlayAlpha)
                    .background(BackgroundColor)
            )
        }
        // Content is drawn last, above both the image and the overlay, and gets this Box's scope
        // for alignment.
        content?.invoke(this)
    }
}

@Composable
fun ProgramDescription(
    modifier: Modifier,
    program: DetailedProgram,
    maxLines: Int,
    minLines: Int = 2,
    onClick: (() -> Unit)?,
) {
    if (program is SkeletonProgram) {
        DescriptionSkeleton(modifier)
    } else {
        ProgramDescriptionText(modifier, program.description, maxLines, minLines, onClick)
    }
}

@Composable
fun ButtonRow(modifier: Modifier, buttons: List<ProgramButton>) {
    // One requester per button, recreated whenever the button list changes by equality, so indexes
    // line up with buttons.
    val focusRequesters = remember(buttons) { buttons.map { FocusRequester() } }
    // Remembered without a key, so it survives list changes and may point past the end of a
    // shorter list.
    val focusedIndex = remember { mutableIntStateOf(0) }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        buttons.forEachIndexed { index, button ->
            ActionButton(
                button.text,
                button.icon,
                button.focusedIcon,
                Modifier
                    .focusRequester(focusRequesters[index])
                    .onFocusChanged { if (it.isFocused) focusedIndex.intValue = index },
                button.isSelected,
                button.enabled,
                button.onClick,
                focusRequesters[index],
            )
        }
    }
    // Keeps the remembered focus position inside the current button list.
    SideEffect {
        // The requester count equals the button count. For example, index 3 with a new two-button
        // list becomes 1, and an empty list resets it to 0.
        if (focusedIndex.intValue >= focusRequesters.size) {
            focusedIndex.intValue = (buttons.size - 1).coerceAtLeast(0)
        }
    }
}

@Composable
fun ButtonsOrPlaceholder(modifier: Modifier, buttons: List<ProgramButton>, isLoading: Boolean) {
    // Loading takes priority over content. An empty list after loading renders nothing.
    if (isLoading) {
        SkeletonButtons(modifier)
    } else if (buttons.isNotEmpty()) {
        ButtonRow(modifier, buttons)
    }
}

@Composable
fun SkeletonButtons(modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Three placeholders: one wide bar for the main action and two narrow ones.
        Box(modifier = Modifier.height(40.dp).width(135.dp).clip(LocalShapes.current.small).shimmer())
        Box(modifier = Modifier.height(40.dp).width(52.dp).clip(LocalShapes.current.small).shimmer())
        Box(modifier = Modifier.height(40.dp).width(52.dp).clip(LocalShapes.current.small).shimmer())
    }
}

@Composable
fun ProgramInfo(
    modifier: Modifier = Modifier,
    program: DetailedProgram,
    selectedIndex: Int,
    itemCount: Int,
    onClick: (() -> Unit)?,
) {
    if (program is SkeletonProgram) {
        InfoSkeleton(modifier)
    } else {
        // Passes the program's metadata with the item count and selected index to the row.
        ProgramInfoRow(program.metadataList, itemCount, selectedIndex, onClick)
    }
}

@Composable
fun ProgramDetails(modifier: Modifier, program: DetailedProgram) {
    if (program is SkeletonProgram) {
        DetailsSkeleton(modifier)
    } else {
        ProgramDetailsText(modifier, program.globalData)
    }
}

@Composable
fun SegmentedMultiProgramBackdrop(
    multiProgram: UiModel,
    segmented: SegmentedCollection?,
    onFocused: (String) -> Unit,
    segmentedFocusRequester: FocusRequester,
) {
    // The overlay is turned off, so the segment tabs sit directly on the backdrop image.
    MultiProgramBackdrop(
        multiProgram = multiProgram,
        showOverlay = false,
    ) {
        SegmentTabs(segmented, multiProgram, segmentedFocusRequester, onFocused)
    }
}

@Composable
fun EntityChannelCard(
    modifier: Modifier = Modifier,
    entity: MultiProgramEntity?,
    fallbackImage: String,
    height: Dp = 160.dp,
    width: Dp = ChannelCardWidth,
) {
    // LiveEntity uses its own image or ResourceImage(0); ChannelEntity always uses
    // ResourceImage(0). Any other entity, or null, gives no channel and no image source.
    val (channel: UiChannel?, imageSource: ImageSource?) = when (entity) {
        is LiveEntity -> entity.channel to (entity.image ?: ResourceImage(0))
        is ChannelEntity -> entity.channel to ResourceImage(0)
        else -> null to null
    }
    // Falls back to fallbackImage when the entity, its images or its thumbnail is null.
    val image = entity?.images?.thumbnail ?: fallbackImage
    // The channel's color string is parsed when present; otherwise the palette accent is used.
    val channelColor = channel?.color?.let { parseColor(it) } ?: LocalPalette.current.accent
    // An empty id is passed when there is no channel.
    ChannelCard(
        modifier,
        height,
        width,
        image,
        channel?.name,
        imageSource,
        channelColor,
        channel?.id ?: "",
    )
}

@Composable
fun ProgramPoster(
    modifier: Modifier = Modifier,
    program: DetailedProgram,
    height: Dp = 160.dp,
    width: Dp,
) {
    if (program is SkeletonProgram) {
        PosterSkeleton(modifier, width, height)
    } else {
        // Only live and replay programs carry a lock state; every other type is shown unlocked.
        val lockState = when (program) {
            is LiveProgram -> program.lockState
            is ReplayProgram -> program.lockState
            else -> LockState.UNLOCKED
        }
        PosterImage(program.images?.thumbnail, height, width, lockState)
    }
}

@Composable
fun ProgramHeadlineSection(modifier: Modifier = Modifier, program: DetailedProgram) {
    // Live, replay and record programs supply a channel; VodProgram and unknown types have none.
    // SkeletonProgram draws the headline skeleton and returns early, so nothing below runs for it.
    val (channel: UiChannel?, imageSource: ImageSource?) = when (program) {
        is LiveProgram -> program.channel to (program.image ?: ResourceImage(0))
        is ReplayProgram -> program.channel to ResourceImage(0)
        is RecordProgram -> program.channel to ResourceImage(0)
        is VodProgram -> null to null
        is SkeletonProgram -> {
            HeadlineSkeleton(modifier)
            return
        }
        else -> null to null
    }
    // Uses the same color fallback as EntityChannelCard: the parsed channel color, otherwise the
    // palette accent.
    val channelColor = channel?.color?.let { parseColor(it) } ?: LocalPalette.current.accent
    ProgramHeadline(
        channelName = channel?.name,
        title = program.title,
        subtitle = program.subtitle,
        modifier = modifier,
        channelColor = channelColor,
        channelImage = imageSource,
        channelId = channel?.id ?: "",
    )
}
