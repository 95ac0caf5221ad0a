package app.badge

import android.graphics.Bitmap
import app.components.DiagnosticsScreen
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
import com.google.android.gms.internal.measurement.B1_2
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
     * A wrong argument type for the selected kind throws ClassCastException before anything runs.
     * Arguments cast without being kept are only type-checked. Any kind above 14 falls through to
     * the profile selection screen.
     */
    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?,
    ): Any? {
        // Marker compared by identity against stored slot values: a slot still holding it has
        // never been filled, so its value is created and stored once.
        val empty = c0.j_2.a
        return when (kind) {
            0 -> {
                // Converts the size through the captured function and hands the result to v0.E_2.b
                // together with the path.
                val path = first as v0.E_2
                val size = second as u0.e_2
                third as l1.m_2
                v0.E_2.b(path, (captured as (u0.e_2) -> u0.c_2).invoke(size))
                Unit
            }
            1 -> {
                first as B.F_2
                // Only the composer is used here; the remaining values come from the captured
                // l5.o.
                val composer = second as c0.n
                third as Int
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
            2 -> {
                first as J.r_2
                val composer = second as c0.n
                val changed = third as Int
                // The second argument is false only when bit 4 is set and bit 0 is clear: 16 gives
                // 16 and false, 17 gives 17 and true, 0 gives 0 and true.
                if (composer.K(changed and 1, (changed and 0x11) != 16)) {
                    // Visibility starts false and keeps its stored state across calls, since it is
                    // created only while the slot is empty.
                    var visibleState = composer.H()
                    if (visibleState === empty) {
                        visibleState = c0.b_2.t(false)
                        composer.e0(visibleState)
                    }
                    val isVisible = (visibleState as c0.U_2).value as Boolean
                    val host = captured as DiagnosticsHost
                    val hostChanged = composer.i(host)
                    var onStart = composer.H()
                    // Both actions are rebuilt when the host differs from the last call, so they
                    // never keep a stale host.
                    if (hostChanged || onStart === empty) {
                        onStart = DiagnosticsAction(host, 0)
                        composer.e0(onStart)
                    }
                    val hostChanged1 = composer.i(host)
                    var onLaunch = composer.H()
                    if (hostChanged1 || onLaunch === empty) {
                        onLaunch = DiagnosticsAction(host, 1)
                        composer.e0(onLaunch)
                    }
                    DiagnosticsScreen(isVisible, onStart as () -> Unit, onLaunch as () -> Unit, composer, 0)
                } else {
                    composer.N()
                }
                Unit
            }
            3 -> {
                val isEpg = first as Boolean
                val channel = second as EpgLineData
                val program = third as ProgramData
                val fragment = captured as EpgFragment
                // An empty diffusionId always opens the channel. So does a locked channel under
                // one particular EPG filter, but only when isEpg is true.
                if (program.diffusionId.length == 0 ||
                    isEpg && fragment.selectedFilter.titleRes == 2131952650 && !channel.channelData.access.isGranted()
                ) {
                    fragment.openChannel(channel.channelId, fragment.playbackContext)
                } else {
                    val context = fragment.context
                    // Without an attached context the click is dropped and no program screen
                    // opens.
                    if (context != null) {
                        val intent = ProgramActivity.createIntent(context, program.diffusionId)
                        fragment.programLauncher.a(intent)
                    }
                }
                Unit
            }
            4 -> {
                first as J.v
                val composer = second as c0.n
                val changed = third as Int
                if (composer.K(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = o0.m_2.b
                    // The same top padding spaces the text from the column top and the QR image
                    // from the text.
                    val topPadding = 40f
                    val columnModifier =
                        androidx.compose.foundation.layout.c_2.l(modifier, 0.0f, topPadding, 0.0f, 0.0f, 13)
                    val horizontalAlignment = o0.c_2.n
                    val measurePolicy = J.s_2.a(J.i_2.c, horizontalAlignment, composer, 48)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = o0.a_2.c(composer, columnModifier)
                    val factory = N0.g_2.b
                    // Column node holding the text and the QR code image.
                    composer.X()
                    // Node setup order is fixed: create or reuse, then measure policy, locals, key
                    // hash, and the materialized modifier last.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    c0.b_2.y(N0.g_2.e, composer, measurePolicy)
                    c0.b_2.y(N0.g_2.d, composer, localMap)
                    val setKeyHash = N0.g_2.f
                    // The key hash is written only on the first pass or when the stored value no
                    // longer matches.
                    if (composer.O || composer.H() != keyHash) {
                        A1.c_2.o(keyHash, composer, keyHash, setKeyHash)
                    }
                    c0.b_2.y(N0.g_2.c, composer, materialized)
                    BadgeText(
                        H6.e_2.C(2131952552, composer),
                        null,
                        0L,
                        (composer.k(LocalDesignColors) as DesignColors).textPrimary,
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
                    // The captured value must be a Bitmap; any other type throws here.
                    val painter = A0.a_2(v0.e_2(captured as Bitmap))
                    val qrModifier =
                        androidx.compose.foundation.layout.c_2.l(
                            androidx.compose.ui.platform.a_2.a(modifier, "TEST_TAG_CGU_QR_CODE"),
                            0.0f,
                            topPadding,
                            0.0f,
                            0.0f,
                            13,
                        )
                    B1_2.c(
                        painter,
                        H6.e_2.C(2131952552, composer),
                        qrModifier,
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        384,
                        120,
                    )
                    // Closes the node opened above; every branch that opens it must reach this
                    // call.
                    composer.p(true)
                } else {
                    composer.N()
                }
                Unit
            }
            5 -> {
                first as J.r_2
                val composer = second as c0.n
                val changed = third as Int
                if (composer.K(changed and 1, (changed and 0x11) != 16)) {
                    // Starts false; the language screen is shown only while it stays false.
                    var languageDone = composer.H()
                    if (languageDone === empty) {
                        languageDone = c0.b_2.t(false)
                        composer.e0(languageDone)
                    }
                    val languageDoneState = languageDone as c0.U_2
                    var splashscreen = composer.H()
                    if (splashscreen === empty) {
                        // Starts null and stays null until renderSplashScreen stores data, so the
                        // splash is not drawn before then.
                        splashscreen = c0.b_2.t(null)
                        composer.e0(splashscreen)
                    }
                    val splashscreenState = splashscreen as c0.U_2
                    val host = captured as LanguageHost
                    val viewModelLazy = host.viewModelLazy
                    val events = (viewModelLazy.value as LanguageViewModel).events
                    var renderSplashScreen = composer.H()
                    if (renderSplashScreen === empty) {
                        renderSplashScreen = StateUpdater(splashscreenState, 23)
                        composer.e0(renderSplashScreen)
                    }
                    // Events are handed over before uiState is read, so renderSplashScreen is
                    // already stored when the host starts consuming them.
                    host.composeContent(events, renderSplashScreen as (SplashscreenData) -> Unit, composer, 48)
                    val uiState = F9.a_2.p((viewModelLazy.value as LanguageViewModel).uiState, composer)
                    // Each branch opens with its own key and both are closed by the shared
                    // p(false) below.
                    if (!(languageDoneState.value as Boolean)) {
                        composer.T(864178862)
                        val value = uiState.value as LanguageSettingsUiState
                        // Both handlers read uiState, so they are rebuilt when either the host or
                        // uiState changes.
                        val selectChanged = composer.i(host) or composer.g(uiState)
                        var onLanguageSelected = composer.H()
                        if (selectChanged || onLanguageSelected === empty) {
                            onLanguageSelected = DispatchingLambda(8, host, uiState)
                            composer.e0(onLanguageSelected)
                        }
                        val locationChanged = composer.i(host) or composer.g(uiState)
                        var onLocationClicked = composer.H()
                        if (locationChanged || onLocationClicked === empty) {
                            onLocationClicked = DismissLambda(19, host, uiState)
                            composer.e0(onLocationClicked)
                        }
                        val confirmChanged = composer.i(host)
                        var onConfirmClicked = composer.H()
                        if (confirmChanged || onConfirmClicked === empty) {
                            onConfirmClicked = ConfirmLambda(host, 22)
                            composer.e0(onConfirmClicked)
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
                        composer.T(858247942)
                    }
                    composer.p(false)
                    // Read after the language block, so a splash stored during this pass appears
                    // in the same frame as the language screen.
                    val splashscreenData = splashscreenState.value as SplashscreenData?
                    if (splashscreenData == null) {
                        composer.T(864972864)
                    } else {
                        composer.T(864972865)
                        val title = host.title()
                        val hostChanged = composer.i(host)
                        var onPrivacyPolicyClicked = composer.H()
                        if (hostChanged || onPrivacyPolicyClicked === empty) {
                            onPrivacyPolicyClicked = MetricsSink(host, 17)
                            composer.e0(onPrivacyPolicyClicked)
                        }
                        var onTermsClicked = composer.H()
                        // Built only once because it captures only languageDoneState, which never
                        // changes after its own slot is filled.
                        if (onTermsClicked === empty) {
                            onTermsClicked = StateUpdater(languageDoneState, 24)
                            composer.e0(onTermsClicked)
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
                    // Closes the splash branch opened by either key above.
                    composer.p(false)
                } else {
                    composer.N()
                }
                Unit
            }
            6 -> {
                val sectionId = first as Int
                val sectionTitle = second as String
                val items = third as List<*>
                val fragment = captured as HomeFragment
                // Sections holding anything other than VOD open the "show more" grid.
                val nonVodItem = items.firstOrNull { (it as ContentItem).format != Format.VOD }
                val intent =
                    if (nonVodItem != null) {
                        val context = fragment.requireContext()
                        val toolbarData = SubMenuToolbarData(sectionTitle, null)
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
                fragment.startActivity(intent)
                Unit
            }
            7 -> {
                first as J.r_2
                val composer = second as c0.n
                val changed = third as Int
                if (composer.K(changed and 1, (changed and 0x11) != 16)) {
                    val activity = captured as ServerUrlSettingsActivity
                    activity.ScreenContent(
                        F9.a_2.p((activity.viewModelLazy.value as ServerUrlSettingsViewModel).uiState, composer)
                            .value as ServerUrlUiState,
                        composer,
                        0,
                    )
                    // Drawn after the screen content; the back handler is rebuilt when the
                    // activity instance changes.
                    val activityChanged = composer.i(activity)
                    var onBack = composer.H()
                    if (activityChanged || onBack === empty) {
                        onBack = ServerUrlCollector(activity, 0)
                        composer.e0(onBack)
                    }
                    cf.a_2.d(false, onBack as () -> Unit, composer, 0, 1)
                } else {
                    composer.N()
                }
                Unit
            }
            8 -> {
                first as J.r_2
                val composer = second as c0.n
                val changed = third as Int
                if (composer.K(changed and 1, (changed and 0x11) != 16)) {
                    val host = captured as InfoScreenHost
                    val hostChanged = composer.i(host)
                    var onClick = composer.H()
                    if (hostChanged || onClick === empty) {
                        onClick = ActionDispatcher(host, 4)
                        composer.e0(onClick)
                    }
                    InfoScreen(onClick as () -> Unit, composer, 0)
                } else {
                    composer.N()
                }
                Unit
            }
            9 -> {
                val id = first as Int
                val label = second as String
                val relatedItems = third as List<*>
                val fragment = captured as HomeMyListFragment
                // Parental protection counts as off when the fragment is not hosted by
                // MyListSectionActivity or is detached.
                val sectionActivity = fragment.activity as? MyListSectionActivity
                val isParentalEnabled = sectionActivity?.isParentalProtected() ?: false
                val nonVodItem = relatedItems.firstOrNull { (it as ContentItem).format != Format.VOD }
                val intent =
                    if (nonVodItem != null) {
                        val context = fragment.requireContext()
                        val toolbarData = SubMenuToolbarData(label, null)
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
                fragment.startActivity(intent)
                Unit
            }
            10 -> {
                first as J.r_2
                val composer = second as c0.n
                val changed = third as Int
                if (composer.K(changed and 1, (changed and 0x11) != 16)) {
                    val activity = captured as LanguageSettingsActivity
                    activity.ScreenContent(
                        F9.a_2.p((activity.viewModelLazy.value as LanguageSettingsViewModel).uiState, composer)
                            .value as LanguageSettingsState,
                        composer,
                        8,
                    )
                    val activityChanged = composer.i(activity)
                    var onBack = composer.H()
                    if (activityChanged || onBack === empty) {
                        onBack = LanguageSettingsAction(activity, 0)
                        composer.e0(onBack)
                    }
                    cf.a_2.d(false, onBack as () -> Unit, composer, 0, 1)
                } else {
                    composer.N()
                }
                Unit
            }
            11 -> {
                first as J.r_2
                val composer = second as c0.n
                val changed = third as Int
                if (composer.K(changed and 1, (changed and 0x11) != 16)) {
                    val activity = captured as NewsletterSettingsActivity
                    val uiState = F9.a_2.p(activity.viewModel.uiState, composer)
                    // Events are collected before the content is drawn, matching the profile
                    // selection branch.
                    activity.HandleEvents(activity.viewModel.events, composer, 0)
                    activity.ScreenContent(uiState.value as SettingsUiState, composer, 0)
                    val activityChanged = composer.i(activity)
                    var onBack = composer.H()
                    if (activityChanged || onBack === empty) {
                        onBack = NewsletterAction(activity, 0)
                        composer.e0(onBack)
                    }
                    cf.a_2.d(false, onBack as () -> Unit, composer, 0, 1)
                } else {
                    composer.N()
                }
                Unit
            }
            12 -> {
                val itemId = first as Int
                val label = second as String
                val relatedItems = third as List<*>
                val nonVodItem = relatedItems.firstOrNull { (it as ContentItem).format != Format.VOD }
                val activity = captured as MyListSectionActivity
                val intent =
                    if (nonVodItem != null) {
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
            13 -> {
                first as J.r_2
                val composer = second as c0.n
                val changed = third as Int
                if (composer.K(changed and 1, (changed and 0x11) != 16)) {
                    val activity = captured as EditCydaZaActivity
                    var isAvailable = true
                    val intent = activity.intent
                    if (intent != null) {
                        // Defaults to true both when the extra is missing and when the activity
                        // has no intent.
                        isAvailable = intent.getBooleanExtra("PARENTAL_CODE_IS_AVAILABLE", true)
                    }
                    val activityChanged = composer.i(activity)
                    var onDone = composer.H()
                    if (activityChanged || onDone === empty) {
                        onDone = ActionDispatcher(activity, 11)
                        composer.e0(onDone)
                    }
                    ParentalSupport(isAvailable, onDone as () -> Unit, composer, 0)
                } else {
                    composer.N()
                }
                Unit
            }
            14 -> {
                first as J.r_2
                val composer = second as c0.n
                val changed = third as Int
                if (composer.K(changed and 1, (changed and 0x11) != 16)) {
                    val fragment = captured as ProfilesFragment
                    // No back handler is registered here, unlike the settings activity branches.
                    fragment.Screen(
                        F9.a_2.p((fragment.viewModelLazy.value as ProfilesViewModel).uiState, composer)
                            .value as ProfilesUiState,
                        composer,
                        0,
                    )
                } else {
                    composer.N()
                }
                Unit
            }
            else -> {
                first as J.r_2
                val composer = second as c0.n
                val changed = third as Int
                if (composer.K(changed and 1, (changed and 0x11) != 16)) {
                    val activity = captured as ProfileSelectionSettingsActivity
                    val uiState = F9.a_2.p(activity.viewModel.uiState, composer)
                    activity.HandleEvents(activity.viewModel.events, composer, 0)
                    activity.ScreenContent(uiState.value as SettingsUiState, composer, 0)
                    val activityChanged = composer.i(activity)
                    var onBack = composer.H()
                    if (activityChanged || onBack === empty) {
                        onBack = ProfileSelectionAction(activity, 0)
                        composer.e0(onBack)
                    }
                    cf.a_2.d(false, onBack as () -> Unit, composer, 0, 1)
                } else {
                    composer.N()
                }
                Unit
            }
        }
    }
}
