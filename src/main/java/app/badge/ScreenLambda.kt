/*
 * Sends one three-argument call to one of sixteen bodies chosen by kind, casting captured and the
 * three arguments to the types that body expects. Kind 0 adds a rectangle to a Path. Kinds 3, 6, 9
 * and 12 handle a program or section click by opening a channel or starting an activity. Every
 * other kind emits composable content, with the Composer as the second argument and the changed
 * flags as the third. Most of those bodies skip when nothing changed, and otherwise keep callbacks
 * in the composer's slot table, rebuilding them when the captured host instance changes.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.badge

import android.graphics.Bitmap
import app.ui.support.UiSupport.Companion.DiagnosticsScreen
import app.components.ParentalSupport
import app.confirm.ConfirmLambda
import app.content.ContentItem
import app.design.DesignColors
import app.design.LocalDesignColors
import app.diagnostics.DiagnosticsAction
import app.diagnostics.DiagnosticsHost
import app.dismiss.DismissLambda
import app.error.DispatchingLambda
import app.live2.ActionDispatcher
import app.epg2.EpgFragment
import app.epg2.EpgLineData
import app.coroutines.HomeFragment
import app.info.InfoScreen
import app.info.InfoScreenHost
import app.language.LanguageHost
import app.language.LanguageScreen
import languagesettings.LanguageSettingsUiState
import app.language.LanguageViewModel
import app.language.SplashScreenHost
import app.settings2.LanguageSettingsAction
import app.languagesettings.LanguageSettingsState
import languagesettings.LanguageSettingsViewModel
import app.metrics.MetricsSink
import app.mylist.HomeMyListFragment
import app.navigation.openChannel
import app.newsletter.NewsletterAction
import app.profiles.ProfilesFragment
import app.profiles.ProfilesUiState
import app.profiles.ProfilesViewModel
import app.profiles2.ProfileSelectionAction
import app.replay.ReplayHome
import app.replay.ReplayMyList
import developer.serverurl.ServerUrlCollector
import developer.serverurl.ServerUrlSettingsViewModel
import app.serverurl.ServerUrlUiState
import app.player.compose.StateUpdater
import app.tv.ui.SubMenuToolbarData
import app.ui.model.SettingsUiState
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import drawing.Images
import extensions.UiExtensions
import layoutnodes.NodeUpdates
import layouts.ColumnLayouts
import resources.StringResources
import runtime.RuntimeFunctions
import states.ComposeStates
import net.soldenia.androidtv.ui.main.mylist.mylistSection.MyListSectionActivity
import net.soldenia.androidtv.ui.program.ProgramActivity
import net.soldenia.androidtv.ui.settings.developer.ServerUrlSettingsActivity
import net.soldenia.androidtv.ui.settings.language.LanguageSettingsActivity
import net.soldenia.androidtv.ui.settings.newsletter.NewsletterSettingsActivity
import net.soldenia.androidtv.ui.settings.cydaza.EditCydaZaActivity
import net.soldenia.androidtv.ui.settings.profiles.profileselection.ProfileSelectionSettingsActivity
import net.soldenia.androidtv.ui.showmore.ShowMoreGridActivity
import net.soldenia.androidtv.ui.vod.grid.GridDetailsActivity
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.SplashscreenData

/**
 * Three-argument callbacks of several screens, chosen by [kind]: a shape builder,
 * composable contents and the click handlers of content sections.
 */
class ScreenLambda(
    val captured: Any?,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Each branch casts its arguments up front, so a caller passing the wrong types, or a kind
     * whose captured object has another type, fails with ClassCastException before any work is
     * done. Every branch returns Unit.
     */
    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?,
    ): Any? {
        // Composer.Empty is what rememberedValue returns for a slot that has never been written,
        // so comparing against it marks the first composition.
        val empty = Composer.Empty
        return when (kind) {
            // Shape builder: the captured function turns the requested size into a Rect, and that
            // Rect becomes the whole outline added to the path.
            0 -> {
                val path = first as Path
                val size = second as Size
                // The layout direction is cast but never read, so left-to-right and right-to-left
                // layouts get the same outline.
                third as LayoutDirection
                path.addRect((captured as (Size) -> Rect).invoke(size))
                Unit
            }
            // The scope argument and the changed flags are only cast, so this body recomposes the
            // same way whatever flags arrive.
            1 -> {
                first as AnimatedVisibilityScope
                val composer = second as Composer
                third as Int
                // Passes the current value of the captured holder, together with the composer, to
                // a call whose other arguments are all fixed.
                W4.g_2.d(
                    (captured as l5.o).value as h5.i_2,
                    null,
                    false,
                    false,
                    Int.MAX_VALUE,
                    null,
                    null,
                    null,
                    composer,
                    1572864,
                    0,
                    0,
                    4194238,
                )
                Unit
            }
            // Diagnostics content whose two callbacks are both bound to the captured
            // DiagnosticsHost.
            2 -> {
                first as BoxScope
                val composer = second as Composer
                val changed = third as Int
                // The body runs only when the changed bits report a change or a forced run.
                // Otherwise skipToGroupEnd below reuses the previous output.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // On the first composition this remembers a state starting at false; later
                    // compositions read the same slot back. The order of these rememberedValue
                    // calls must stay fixed, because each call reads the next slot in sequence.
                    var visibleState = composer.rememberedValue()
                    if (visibleState === empty) {
                        visibleState = mutableStateOf<Any?>(false)
                        composer.updateRememberedValue(visibleState)
                    }
                    val isVisible = (visibleState as MutableState<Any?>).value as Boolean
                    val host = captured as DiagnosticsHost
                    // changedInstance compares the host against its own slot, which is why the
                    // second callback below makes its own check instead of reusing this result.
                    val hostChanged = composer.changedInstance(host)
                    var onStart = composer.rememberedValue()
                    if (hostChanged || onStart === empty) {
                        onStart = DiagnosticsAction(host, 0)
                        composer.updateRememberedValue(onStart)
                    }
                    val hostChanged1 = composer.changedInstance(host)
                    var onLaunch = composer.rememberedValue()
                    if (hostChanged1 || onLaunch === empty) {
                        onLaunch = DiagnosticsAction(host, 1)
                        composer.updateRememberedValue(onLaunch)
                    }
                    // Both callbacks are stable between recompositions unless the host instance
                    // changes, so the screen is not handed new lambdas on every pass.
                    DiagnosticsScreen(isVisible, onStart as () -> Unit, onLaunch as () -> Unit, composer, 0)
                } else {
                    // Skipping keeps the remembered slots intact for the next composition that
                    // does run.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // EPG program click: the captured EpgFragment either plays the channel or opens the
            // program detail.
            3 -> {
                val isEpg = first as Boolean
                val channel = second as EpgLineData
                val program = third as ProgramData
                val fragment = captured as EpgFragment
                // Because && binds tighter than ||, an empty diffusionId always opens the channel.
                // Otherwise the channel opens only when isEpg is true, the selected filter's
                // titleRes equals the fixed constant, and channel access is not granted. Example:
                // diffusionId "" with isEpg false still takes the channel branch.
                if (program.diffusionId.length == 0 ||
                    isEpg && fragment.selectedFilter.titleRes == 2131952650 && !channel.channelData.access.isGranted()
                ) {
                    // Plays the channel with the fragment's current playback context instead of
                    // showing a detail page.
                    fragment.openChannel(channel.channelId, fragment.playbackContext)
                } else {
                    val context = fragment.context
                    // A fragment without a context (not attached) drops the click, and no activity
                    // is launched.
                    if (context != null) {
                        // The program detail is opened through the fragment's launcher and keyed
                        // by diffusionId.
                        val intent = ProgramActivity.createIntent(context, program.diffusionId)
                        fragment.programLauncher.a(intent)
                    }
                }
                Unit
            }
            // QR code content: a column holding a text line and the captured Bitmap, both with 40
            // dp top padding.
            4 -> {
                first as ColumnScope
                val composer = second as Composer
                val changed = third as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val modifier = Modifier
                    // This padding is used twice, once for the column and once for the image, so
                    // the image sits 40 dp below the text.
                    val topPadding = 40f
                    val columnModifier =
                        modifier.padding(0.0f.dp, topPadding.dp, 0.0f.dp, 0.0f.dp)
                    val horizontalAlignment = Alignment.CenterHorizontally
                    // The column stacks its children from the top and centres them horizontally.
                    val measurePolicy = ColumnLayouts.columnMeasurePolicy(Arrangement.Top, horizontalAlignment, composer, 48)
                    // The key hash, the composition locals and the materialized modifier are read
                    // before the node is started, because the setters below write them into that
                    // node.
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(columnModifier)
                    val factory = ComposeUiNode.Constructor
                    // Column node holding the text and the QR code image.
                    composer.startReusableNode()
                    // A new layout node is created only while inserting. On recomposition the
                    // existing node is reused, so the setters below update it in place.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // These setters must run between node start and the children, because they
                    // configure the node the children are added to.
                    RuntimeFunctions.setNodeValue(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                    RuntimeFunctions.setNodeValue(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The composite key hash is written only when the node is new or the
                    // remembered hash differs, which avoids rewriting an unchanged value.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeUpdates.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    RuntimeFunctions.setNodeValue(ComposeUiNode.SetModifier, composer, materialized)
                    // The text uses the same string resource as the image's content description
                    // and takes textPrimary from the DesignColors in LocalDesignColors.
                    BadgeText(
                        StringResources.stringResource(2131952552, composer),
                        null,
                        0L,
                        (composer.consume(LocalDesignColors) as DesignColors).textPrimary,
                        0L,
                        3,
                        0,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        2006,
                    )
                    // A new painter wraps the captured bitmap on every run of this body, and the
                    // bitmap itself is shared with whoever captured it.
                    val painter = BitmapPainter((captured as Bitmap).asImageBitmap())
                    // The test tag lets UI tests find the QR image, and the modifier chain ends
                    // with the same 40 dp top padding as the column.
                    val qrModifier =
                        modifier.testTag("TEST_TAG_CGU_QR_CODE").padding(0.0f.dp, topPadding.dp, 0.0f.dp, 0.0f.dp)
                    Images.Image(
                        painter,
                        StringResources.stringResource(2131952552, composer),
                        qrModifier,
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        384,
                        120,
                    )
                    // Closes the column node opened by startReusableNode, and must pair with it
                    // even when no child is emitted.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Language-selection flow: it shows the language screen until a remembered flag turns
            // true, and overlays the splash screen whenever splash data has been stored.
            5 -> {
                first as BoxScope
                val composer = second as Composer
                val changed = third as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The flag starts false, so the first composition always shows the language
                    // screen.
                    var languageDone = composer.rememberedValue()
                    if (languageDone === empty) {
                        languageDone = mutableStateOf<Any?>(false)
                        composer.updateRememberedValue(languageDone)
                    }
                    val languageDoneState = languageDone as MutableState<Any?>
                    // Splash data starts null, so no splash screen is shown until something writes
                    // this state.
                    var splashscreen = composer.rememberedValue()
                    if (splashscreen === empty) {
                        splashscreen = mutableStateOf<Any?>(null)
                        composer.updateRememberedValue(splashscreen)
                    }
                    val splashscreenState = splashscreen as MutableState<Any?>
                    val host = captured as LanguageHost
                    val viewModelLazy = host.viewModelLazy
                    val events = (viewModelLazy.value as LanguageViewModel).events
                    // This callback is built around splashscreenState and is remembered once with
                    // no key, because the state object it wraps never changes for this slot.
                    var renderSplashScreen = composer.rememberedValue()
                    if (renderSplashScreen === empty) {
                        renderSplashScreen = StateUpdater(splashscreenState, 23)
                        composer.updateRememberedValue(renderSplashScreen)
                    }
                    // The view model's events and the splash callback are handed to the host's own
                    // content. This is how splash data can reach splashscreenState.
                    host.composeContent(events, renderSplashScreen as (SplashscreenData) -> Unit, composer, 48)
                    // Collecting uiState makes this body recompose whenever the view model
                    // publishes a new language settings state.
                    val uiState = ComposeStates.collectAsState((viewModelLazy.value as LanguageViewModel).uiState, composer)
                    // The language screen is shown only while languageDoneState holds false.
                    if (!(languageDoneState.value as Boolean)) {
                        // Each branch opens a replace group with its own key, so the slot table
                        // keeps the callbacks of this branch apart from the empty branch.
                        composer.startReplaceGroup(864178862)
                        val value = uiState.value as LanguageSettingsUiState
                        // The non-short-circuit `or` makes both changed checks run every time.
                        // Each one reads its own slot, so skipping one would shift the slots that
                        // follow.
                        val selectChanged = composer.changedInstance(host) or composer.changed(uiState)
                        var onLanguageSelected = composer.rememberedValue()
                        if (selectChanged || onLanguageSelected === empty) {
                            onLanguageSelected = DispatchingLambda(8, host, uiState)
                            composer.updateRememberedValue(onLanguageSelected)
                        }
                        val locationChanged = composer.changedInstance(host) or composer.changed(uiState)
                        var onLocationClicked = composer.rememberedValue()
                        if (locationChanged || onLocationClicked === empty) {
                            onLocationClicked = DismissLambda(19, host, uiState)
                            composer.updateRememberedValue(onLocationClicked)
                        }
                        // The confirm callback depends only on the host, so a new uiState does not
                        // rebuild it.
                        val confirmChanged = composer.changedInstance(host)
                        var onConfirmClicked = composer.rememberedValue()
                        if (confirmChanged || onConfirmClicked === empty) {
                            onConfirmClicked = ConfirmLambda(host, 22)
                            composer.updateRememberedValue(onConfirmClicked)
                        }
                        LanguageScreen(
                            value,
                            onLanguageSelected as (Any?) -> Unit,
                            onLocationClicked as () -> Unit,
                            onConfirmClicked as () -> Unit,
                            composer,
                            0,
                        )
                    } else {
                        // The empty branch still opens a group so that the one endReplaceGroup
                        // below closes either branch.
                        composer.startReplaceGroup(858247942)
                    }
                    // Closes whichever replace group the branch above opened.
                    composer.endReplaceGroup()
                    // The splash screen is composed whenever splash data is non-null, whether or
                    // not the language step is done.
                    val splashscreenData = splashscreenState.value as SplashscreenData?
                    if (splashscreenData == null) {
                        composer.startReplaceGroup(864972864)
                    } else {
                        composer.startReplaceGroup(864972865)
                        // The title is read from the host on every recomposition of this branch.
                        val title = host.title()
                        val hostChanged = composer.changedInstance(host)
                        var onPrivacyPolicyClicked = composer.rememberedValue()
                        if (hostChanged || onPrivacyPolicyClicked === empty) {
                            onPrivacyPolicyClicked = MetricsSink(host, 17)
                            composer.updateRememberedValue(onPrivacyPolicyClicked)
                        }
                        // This callback wraps languageDoneState and is remembered without a key,
                        // because that state object stays the same for the life of the slot.
                        var onTermsClicked = composer.rememberedValue()
                        if (onTermsClicked === empty) {
                            onTermsClicked = StateUpdater(languageDoneState, 24)
                            composer.updateRememberedValue(onTermsClicked)
                        }
                        SplashScreenHost(
                            splashscreenData,
                            title,
                            null,
                            onPrivacyPolicyClicked as (String) -> Unit,
                            onTermsClicked as (String) -> Unit,
                            composer,
                            SplashscreenData.`$stable` or 0x30000,
                        )
                    }
                    // Closes the splash replace group opened in either branch above.
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Home section click: opens a grid of the section's items, keyed by sectionId and
            // titled with sectionTitle.
            6 -> {
                val sectionId = first as Int
                val sectionTitle = second as String
                val items = third as List<*>
                val fragment = captured as HomeFragment
                // Sections holding anything other than VOD open the "show more" grid.
                val nonVodItem = items.firstOrNull { (it as ContentItem).format != Format.VOD }
                // Example: items [VOD, LIVE] open ShowMoreGridActivity, while an all-VOD list, or
                // an empty list where firstOrNull yields null, opens GridDetailsActivity.
                val intent =
                    if (nonVodItem != null) {
                        // requireContext throws when the fragment is not attached, unlike the null
                        // check used for EPG clicks.
                        val context = fragment.requireContext()
                        val toolbarData = SubMenuToolbarData(sectionTitle, null)
                        // For home sections the parental arguments and the final argument are all
                        // false.
                        ShowMoreGridActivity.createIntent(
                            context,
                            toolbarData,
                            sectionId,
                            ReplayHome(sectionTitle),
                            false,
                            false,
                            false,
                        )
                    } else {
                        val context = fragment.requireContext()
                        val mode = ReplayHome(sectionTitle)
                        GridDetailsActivity.createIntent(
                            context,
                            mode,
                            sectionTitle,
                            sectionId,
                            false,
                            false,
                        )
                    }
                // The intent is started from the fragment, so the new screen opens over its host
                // activity.
                fragment.startActivity(intent)
                Unit
            }
            // Server URL settings content with a back-press callback bound to the captured
            // activity.
            7 -> {
                first as BoxScope
                val composer = second as Composer
                val changed = third as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val activity = captured as ServerUrlSettingsActivity
                    // Collecting the view model's uiState re-renders the screen content with each
                    // new ServerUrlUiState.
                    activity.ScreenContent(
                        ComposeStates.collectAsState((activity.viewModelLazy.value as ServerUrlSettingsViewModel).uiState, composer)
                            .value as ServerUrlUiState,
                        composer,
                        0,
                    )
                    // The back callback is rebuilt only when the activity instance changes.
                    val activityChanged = composer.changedInstance(activity)
                    var onBack = composer.rememberedValue()
                    if (activityChanged || onBack === empty) {
                        onBack = ServerUrlCollector(activity, 0)
                        composer.updateRememberedValue(onBack)
                    }
                    // The back press is routed to the remembered callback.
                    UiExtensions.BackHandler(false, onBack as () -> Unit, composer, 0, 1)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Info screen content whose single click callback is bound to the captured
            // InfoScreenHost and rebuilt only when that host changes.
            8 -> {
                first as BoxScope
                val composer = second as Composer
                val changed = third as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val host = captured as InfoScreenHost
                    val hostChanged = composer.changedInstance(host)
                    var onClick = composer.rememberedValue()
                    if (hostChanged || onClick === empty) {
                        onClick = ActionDispatcher(host, 4)
                        composer.updateRememberedValue(onClick)
                    }
                    InfoScreen(onClick as () -> Unit, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // My list section click from HomeMyListFragment, keyed by id and label.
            9 -> {
                val id = first as Int
                val label = second as String
                val relatedItems = third as List<*>
                val fragment = captured as HomeMyListFragment
                // The parental flag is read only when the host activity is a
                // MyListSectionActivity. Any other host, or a fragment without an activity, gives
                // false.
                val sectionActivity = fragment.activity as? MyListSectionActivity
                val isParentalEnabled = sectionActivity?.isParentalProtected() ?: false
                // The same VOD rule as the home section click picks between the show-more grid and
                // the grid details screen.
                val nonVodItem = relatedItems.firstOrNull { (it as ContentItem).format != Format.VOD }
                val intent =
                    if (nonVodItem != null) {
                        val context = fragment.requireContext()
                        val toolbarData = SubMenuToolbarData(label, null)
                        // Both parental arguments get the same flag, and the final argument is
                        // true here, where the home section click passes false.
                        ShowMoreGridActivity.createIntent(
                            context,
                            toolbarData,
                            id,
                            ReplayMyList(label),
                            isParentalEnabled,
                            isParentalEnabled,
                            true,
                        )
                    } else {
                        val context = fragment.requireContext()
                        GridDetailsActivity.createIntent(
                            context,
                            ReplayMyList(label),
                            label,
                            id,
                            isParentalEnabled,
                            isParentalEnabled,
                        )
                    }
                // Started from the fragment, with the grid mode ReplayMyList built from the label.
                fragment.startActivity(intent)
                Unit
            }
            // Language settings content: collected state, the activity's screen content and a back
            // handler.
            10 -> {
                first as BoxScope
                val composer = second as Composer
                val changed = third as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val activity = captured as LanguageSettingsActivity
                    // Unlike the other settings screens, 8 is passed as the flags argument.
                    activity.ScreenContent(
                        ComposeStates.collectAsState((activity.viewModelLazy.value as LanguageSettingsViewModel).uiState, composer)
                            .value as LanguageSettingsState,
                        composer,
                        8,
                    )
                    val activityChanged = composer.changedInstance(activity)
                    var onBack = composer.rememberedValue()
                    if (activityChanged || onBack === empty) {
                        onBack = LanguageSettingsAction(activity, 0)
                        composer.updateRememberedValue(onBack)
                    }
                    UiExtensions.BackHandler(false, onBack as () -> Unit, composer, 0, 1)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Newsletter settings content: it collects uiState, handles the view model's events
            // and installs a back handler.
            11 -> {
                first as BoxScope
                val composer = second as Composer
                val changed = third as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val activity = captured as NewsletterSettingsActivity
                    val uiState = ComposeStates.collectAsState(activity.viewModel.uiState, composer)
                    // Events are wired up before the screen content is composed, in the same order
                    // as the profile selection body at the end.
                    activity.HandleEvents(activity.viewModel.events, composer, 0)
                    activity.ScreenContent(uiState.value as SettingsUiState, composer, 0)
                    val activityChanged = composer.changedInstance(activity)
                    var onBack = composer.rememberedValue()
                    if (activityChanged || onBack === empty) {
                        onBack = NewsletterAction(activity, 0)
                        composer.updateRememberedValue(onBack)
                    }
                    UiExtensions.BackHandler(false, onBack as () -> Unit, composer, 0, 1)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // My list section click handled by the captured MyListSectionActivity itself instead
            // of a fragment.
            12 -> {
                val itemId = first as Int
                val label = second as String
                val relatedItems = third as List<*>
                // The same VOD rule as the other section clicks: any non-VOD item selects the
                // show-more grid.
                val nonVodItem = relatedItems.firstOrNull { (it as ContentItem).format != Format.VOD }
                val activity = captured as MyListSectionActivity
                val intent =
                    if (nonVodItem != null) {
                        // isParentalProtected is called once for each parental argument, so both
                        // arguments see the value returned at the time of each call.
                        ShowMoreGridActivity.createIntent(
                            activity,
                            SubMenuToolbarData(label, null),
                            itemId,
                            ReplayMyList(label),
                            activity.isParentalProtected(),
                            activity.isParentalProtected(),
                            true,
                        )
                    } else {
                        GridDetailsActivity.createIntent(
                            activity,
                            ReplayMyList(label),
                            label,
                            itemId,
                            activity.isParentalProtected(),
                            activity.isParentalProtected(),
                        )
                    }
                activity.startActivity(intent)
                Unit
            }
            // Parental code content for the captured EditCydaZaActivity.
            13 -> {
                first as BoxScope
                val composer = second as Composer
                val changed = third as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val activity = captured as EditCydaZaActivity
                    var isAvailable = true
                    val intent = activity.intent
                    if (intent != null) {
                        // A missing intent or a missing PARENTAL_CODE_IS_AVAILABLE extra both
                        // leave isAvailable true.
                        isAvailable = intent.getBooleanExtra("PARENTAL_CODE_IS_AVAILABLE", true)
                    }
                    val activityChanged = composer.changedInstance(activity)
                    var onDone = composer.rememberedValue()
                    if (activityChanged || onDone === empty) {
                        // The done callback is rebuilt only when the activity instance changes.
                        onDone = ActionDispatcher(activity, 11)
                        composer.updateRememberedValue(onDone)
                    }
                    ParentalSupport(isAvailable, onDone as () -> Unit, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Profiles content: the fragment's Screen is re-rendered with each ProfilesUiState
            // collected from its view model.
            14 -> {
                first as BoxScope
                val composer = second as Composer
                val changed = third as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val fragment = captured as ProfilesFragment
                    fragment.Screen(
                        ComposeStates.collectAsState((fragment.viewModelLazy.value as ProfilesViewModel).uiState, composer)
                            .value as ProfilesUiState,
                        composer,
                        0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // Any kind outside 0 to 14 lands here, so it is taken as profile selection
                // settings content and captured must be a ProfileSelectionSettingsActivity.
                first as BoxScope
                val composer = second as Composer
                val changed = third as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val activity = captured as ProfileSelectionSettingsActivity
                    val uiState = ComposeStates.collectAsState(activity.viewModel.uiState, composer)
                    // As in the newsletter body, events are handled before ScreenContent and the
                    // back handler is installed last.
                    activity.HandleEvents(activity.viewModel.events, composer, 0)
                    activity.ScreenContent(uiState.value as SettingsUiState, composer, 0)
                    val activityChanged = composer.changedInstance(activity)
                    var onBack = composer.rememberedValue()
                    if (activityChanged || onBack === empty) {
                        onBack = ProfileSelectionAction(activity, 0)
                        composer.updateRememberedValue(onBack)
                    }
                    UiExtensions.BackHandler(false, onBack as () -> Unit, composer, 0, 1)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
