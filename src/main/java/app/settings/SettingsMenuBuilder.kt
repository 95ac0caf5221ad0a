/*
 * Builds the screen for one settings menu key. `invoke` switches on the key and returns either a
 * dedicated fragment or a `SettingsMenuFragment` made from a title, a list of `ButtonSpecs` and an
 * icon. Each button pairs a string resource and `FixedMediumSize.instance` with an action: a
 * `SettingsIntentFactory`, a `SettingsToggleAction` or `PlayerPreviewAction` bound to the
 * presenter, a lambda, or an item from `presenter.createFeatureMenuItem`. Several branches read
 * `SharedPrefService` while building, so the result reflects the preferences at the moment
 * `invoke` runs. The error key shows a message, goes back and yields null.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.util.Log
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import composeui.ComposeFragment
import contentprovider.TntChannelEpgProvider
import settingspresenter.SettingsMenuPresenter as SettingsPresenter
import app.scheduling.SettingsIntentFactory
import app.ui.base.AnalyticsFragment
import app.ui.extensions.showErrorMessage
import app.ui.model.UiText as Str
import icons.GenreSettingsIcon
import icons.IntegrationSettingsIcon
import icons.ProfileSettingsIcon
import icons.TntShortcutsSettingsIcon
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.services.SharedPrefService
import recommendations.RecommendationsFragment
import account.AccountSettingFragment

/**
 * Holds the presenter, the context and the single menu key it builds for. Nothing is cached, so
 * every call to `invoke` builds new fragments and re-reads preferences.
 */
class SettingsMenuBuilder(
    private val presenter: SettingsPresenter,
    private val context: Context,
    private val menu: GeneratedTypeSwitchMap,
) {
    /**
     * The `when` is used as an expression and has no `else` branch, so it must cover every value
     * of `GeneratedTypeSwitchMap`. A new key will not compile until a branch is added here.
     */
    suspend operator fun invoke(): AnalyticsFragment? {
        return when (menu) {
            // A new fragment instance is returned on every call; no arguments are passed to it.
            GeneratedTypeSwitchMap.SETTINGS_RECOMMENDATIONS -> RecommendationsFragment()

            // The resulting list holds four or five buttons: the optional TNT setup entry first,
            // then activate, deactivate, clear and auto-schedule in that order.
            GeneratedTypeSwitchMap.SETTINGS_INTEGRATION_LIST -> {
                val title = Str.StrResource(R.string.setting_integration_list_title)
                val buttons = buildList {
                    // The setup intent is looked up once, while the menu is built; the lambda
                    // below launches that same captured intent, so it is not queried again when
                    // the button is pressed.
                    val setupIntent =
                        TntChannelEpgProvider.getSetupIntent(context)
                    // The TNT setup entry is only offered when a setup intent is available
                    if (setupIntent != null) {
                        // The lambda reads `presenter.activity` only when the button is pressed,
                        // so it launches through whichever activity the presenter holds at that
                        // moment.
                        add(
                            ButtonSpecs(
                                Str.StrResource(R.string.setting_integration_tnt_zap_msg),
                                FixedMediumSize.instance,
                                { presenter.activity.settingsLauncher.launch(setupIntent) }
                            )
                        )
                    }
                    // Every `SettingsIntentFactory` in this builder receives a different integer
                    // (here 8, 9 and 10), and each `SettingsToggleAction` a different one from 0
                    // to 8. Reusing a number would make two buttons hand the same value to their
                    // factory.
                    add(
                        ButtonSpecs(
                            Str.StrResource(R.string.setting_integration_activate),
                            FixedMediumSize.instance,
                            SettingsIntentFactory(context, 8)
                        )
                    )
                    add(
                        ButtonSpecs(
                            Str.StrResource(R.string.setting_integration_deactivate),
                            FixedMediumSize.instance,
                            SettingsIntentFactory(context, 9)
                        )
                    )
                    add(
                        ButtonSpecs(
                            Str.StrResource(R.string.setting_integration_clear),
                            FixedMediumSize.instance,
                            SettingsIntentFactory(context, 10)
                        )
                    )
                    // This toggle uses 7; the TNT shortcuts menu uses 8, and the features menu
                    // uses 0 through 6.
                    add(
                        ButtonSpecs(
                            Str.StrResource(R.string.setting_integration_auto_schedule_msg),
                            FixedMediumSize.instance,
                            SettingsToggleAction(presenter, 7)
                        )
                    )
                }
                // `icon` is passed by name, while the features menu omits it, so the parameter has
                // a default value.
                SettingsMenuFragment(title, buttons, icon = IntegrationSettingsIcon)
            }

            // Like the other direct fragment branches, this one returns a new instance with no
            // setup.
            GeneratedTypeSwitchMap.SETTINGS_COMPOSE -> ComposeFragment()
            // This menu has no conditions: it always shows the same four buttons, one toggle
            // followed by three intent factories (13, 14, 15).
            GeneratedTypeSwitchMap.SETTINGS_TNT_CHANNEL_SHORTCUTS -> {
                SettingsMenuFragment(
                    Str.StrResource(R.string.tnt_shortcuts_settings_title),
                    listOf(
                        ButtonSpecs(
                            Str.StrResource(R.string.tnt_shortcuts_settings_display_in),
                            FixedMediumSize.instance,
                            SettingsToggleAction(presenter, 8)
                        ),
                        ButtonSpecs(
                            Str.StrResource(R.string.tnt_shortcuts_settings_setup_msg),
                            FixedMediumSize.instance,
                            SettingsIntentFactory(context, 13)
                        ),
                        ButtonSpecs(
                            Str.StrResource(R.string.tnt_shortcuts_settings_order),
                            FixedMediumSize.instance,
                            SettingsIntentFactory(context, 14)
                        ),
                        ButtonSpecs(
                            Str.StrResource(R.string.tnt_shortcuts_settings_reset),
                            FixedMediumSize.instance,
                            SettingsIntentFactory(context, 15)
                        )
                    ),
                    icon = TntShortcutsSettingsIcon
                )
            }

            // The features menu carries no icon argument, so it gets the default. It lists nine
            // feature items followed by nine plain buttons.
            GeneratedTypeSwitchMap.SETTINGS_FEATURES -> {
                // `createFeatureMenuItem` takes six string ids positionally: title, content, body,
                // status on, status off and status updating. Swapping two would show the wrong
                // text without any compile error. The player preview button's label comes from
                // `buildStatusText` on the flag read at build time, so the label only changes when
                // the menu is rebuilt.
                SettingsMenuFragment(
                    Str.StrResource(R.string.settings_features_title),
                    listOf(
                        presenter.createFeatureMenuItem(
                            context,
                            Feature.PLAYER_V2,
                            R.string.tnt_shortcuts_settings_player_v2_title,
                            R.string.tnt_shortcuts_settings_player_v2_content,
                            R.string.tnt_shortcuts_settings_player_v2_body,
                            R.string.tnt_shortcuts_settings_player_v2_status_on,
                            R.string.tnt_shortcuts_settings_player_v2_status_off,
                            R.string.tnt_shortcuts_settings_player_v2_status_updating
                        ),
                        presenter.createFeatureMenuItem(
                            context,
                            Feature.CANAL_PLUS_PLAYER,
                            R.string.tnt_shortcuts_settings_canal_plus_player_title,
                            R.string.tnt_shortcuts_settings_canal_plus_player_content,
                            R.string.tnt_shortcuts_settings_canal_plus_player_body,
                            R.string.tnt_shortcuts_settings_canal_plus_player_status_on,
                            R.string.tnt_shortcuts_settings_canal_plus_player_status_off,
                            R.string.tnt_shortcuts_settings_canal_plus_player_status_updating
                        ),
                        presenter.createFeatureMenuItem(
                            context,
                            Feature.FAST,
                            R.string.tnt_shortcuts_settings_fast_title,
                            R.string.tnt_shortcuts_settings_fast_content,
                            R.string.tnt_shortcuts_settings_fast_body,
                            R.string.tnt_shortcuts_settings_fast_status_on,
                            R.string.tnt_shortcuts_settings_fast_status_off,
                            R.string.tnt_shortcuts_settings_fast_status_updating
                        ),
                        presenter.createFeatureMenuItem(
                            context,
                            Feature.ANTI_AD_SKIPPING,
                            R.string.tnt_shortcuts_settings_anti_ad_skipping_title,
                            R.string.tnt_shortcuts_settings_anti_ad_skipping_content,
                            R.string.tnt_shortcuts_settings_anti_ad_skipping_body,
                            R.string.tnt_shortcuts_settings_anti_ad_skipping_status_on,
                            R.string.tnt_shortcuts_settings_anti_ad_skipping_status_off,
                            R.string.tnt_shortcuts_settings_anti_ad_skipping_status_updating
                        ),
                        presenter.createFeatureMenuItem(
                            context,
                            Feature.LIVE_AD_REPLACEMENT,
                            R.string.tnt_shortcuts_settings_live_ad_replacement_title,
                            R.string.tnt_shortcuts_settings_live_ad_replacement_content,
                            R.string.tnt_shortcuts_settings_live_ad_replacement_body,
                            R.string.tnt_shortcuts_settings_live_ad_replacement_status_on,
                            R.string.tnt_shortcuts_settings_live_ad_replacement_status_off,
                            R.string.tnt_shortcuts_settings_live_ad_replacement_status_updating
                        ),
                        presenter.createFeatureMenuItem(
                            context,
                            Feature.MY_LIST,
                            R.string.tnt_shortcuts_settings_my_list_title,
                            R.string.tnt_shortcuts_settings_my_list_content,
                            R.string.tnt_shortcuts_settings_my_list_body,
                            R.string.tnt_shortcuts_settings_my_list_status_on,
                            R.string.tnt_shortcuts_settings_my_list_status_off,
                            R.string.tnt_shortcuts_settings_my_list_status_updating
                        ),
                        presenter.createFeatureMenuItem(
                            context,
                            Feature.OQEE_CINE_ONLY,
                            R.string.tnt_shortcuts_settings_oqee_cine_only_title,
                            R.string.tnt_shortcuts_settings_oqee_cine_only_content,
                            R.string.tnt_shortcuts_settings_oqee_cine_only_body,
                            R.string.tnt_shortcuts_settings_oqee_cine_only_status_on,
                            R.string.tnt_shortcuts_settings_oqee_cine_only_status_off,
                            R.string.tnt_shortcuts_settings_oqee_cine_only_status_updating
                        ),
                        presenter.createFeatureMenuItem(
                            context,
                            Feature.NPVR,
                            R.string.tnt_shortcuts_settings_npvr_title,
                            R.string.tnt_shortcuts_settings_npvr_content,
                            R.string.tnt_shortcuts_settings_npvr_body,
                            R.string.tnt_shortcuts_settings_npvr_status_on,
                            R.string.tnt_shortcuts_settings_npvr_status_off,
                            R.string.tnt_shortcuts_settings_npvr_status_updating
                        ),
                        presenter.createFeatureMenuItem(
                            context,
                            Feature.SUBSCRIPTION,
                            R.string.tnt_shortcuts_settings_subscription_title,
                            R.string.tnt_shortcuts_settings_subscription_content,
                            R.string.tnt_shortcuts_settings_subscription_body,
                            R.string.tnt_shortcuts_settings_subscription_status_on,
                            R.string.tnt_shortcuts_settings_subscription_status_off,
                            R.string.tnt_shortcuts_settings_subscription_status_updating
                        ),
                        ButtonSpecs(
                            Str.StrResource(R.string.tnt_shortcuts_settings_channel_quality),
                            FixedMediumSize.instance,
                            SettingsToggleAction(presenter, 0)
                        ),
                        ButtonSpecs(
                            Str.StrResource(R.string.tnt_shortcuts_settings_feature_switch),
                            FixedMediumSize.instance,
                            SettingsToggleAction(presenter, 1)
                        ),
                        ButtonSpecs(
                            Str.StrResource(R.string.tnt_shortcuts_settings_ad_replacement),
                            FixedMediumSize.instance,
                            SettingsToggleAction(presenter, 2)
                        ),
                        ButtonSpecs(
                            Str.StrResource(R.string.tnt_shortcuts_settings_remove_channels_category),
                            FixedMediumSize.instance,
                            SettingsToggleAction(presenter, 3)
                        ),
                        ButtonSpecs(
                            Str.StrResource(R.string.tnt_shortcuts_settings_oqee_cine_filter),
                            FixedMediumSize.instance,
                            SettingsToggleAction(presenter, 4)
                        ),
                        ButtonSpecs(
                            Str.StrResource(R.string.tnt_shortcuts_loop),
                            FixedMediumSize.instance,
                            SettingsToggleAction(presenter, 5)
                        ),
                        ButtonSpecs(
                            SettingsPresenter.buildStatusText(
                                SharedPrefService.readEnablePlayerPreview()
                            ),
                            FixedMediumSize.instance,
                            PlayerPreviewAction(presenter, context, 0)
                        ),
                        ButtonSpecs(
                            Str.StrResource(R.string.tnt_shortcuts_button),
                            FixedMediumSize.instance,
                            SettingsToggleAction(presenter, 6)
                        ),
                        ButtonSpecs(
                            Str.StrResource(R.string.tnt_shortcuts_settings_clear_history_title),
                            FixedMediumSize.instance,
                            SettingsIntentFactory(context, 7)
                        )
                    )
                )
            }

            // The top-level menu holds four fixed entries, an optional recommendations entry, and
            // five or six buttons that open other menus. For example, with NPVR on and developer
            // mode off that gives 4 + 1 + 5 = 10 buttons.
            GeneratedTypeSwitchMap.SETTINGS_MENU -> {
                val buttons = buildList {
                    // These four keep their order at the top; the player entry uses
                    // `PlayerPreviewAction` with 1, while the features menu uses 0.
                    addAll(
                        listOf(
                            ButtonSpecs(
                                Str.StrResource(R.string.setting_intro_title),
                                FixedMediumSize.instance,
                                SettingsIntentFactory(context, 2)
                            ),
                            ButtonSpecs(
                                Str.StrResource(R.string.setting_genre_title),
                                FixedMediumSize.instance,
                                SettingsIntentFactory(context, 6)
                            ),
                            ButtonSpecs(
                                Str.StrResource(R.string.setting_integration_title),
                                FixedMediumSize.instance,
                                SettingsIntentFactory(context, 11)
                            ),
                            ButtonSpecs(
                                Str.StrResource(R.string.setting_player_title),
                                FixedMediumSize.instance,
                                PlayerPreviewAction(presenter, context, 1)
                            )
                        )
                    )
                    // The feature flag is checked once per build, so turning NPVR on or off only
                    // shows or hides this entry the next time the menu is built.
                    if (SharedPrefService.hasFeature(Feature.NPVR)) {
                        add(
                            ButtonSpecs(
                                Str.StrResource(R.string.setting_recommendation_title),
                                FixedMediumSize.instance,
                                SettingsIntentFactory(context, 12)
                            )
                        )
                    }
                    // The other menus, each in a settings screen of its own (the activity reads its
                    // key); the developer features only in developer mode.
                    listOfNotNull(
                        R.string.settings_menu_account to GeneratedTypeSwitchMap.SETTINGS_ACCOUNT,
                        R.string.settings_menu_profiles to GeneratedTypeSwitchMap.SETTINGS_PROFILES,
                        R.string.settings_menu_languages to GeneratedTypeSwitchMap.SETTINGS_GENRES,
                        R.string.settings_menu_television to GeneratedTypeSwitchMap.SETTINGS_INTEGRATION_LIST,
                        R.string.settings_menu_about to GeneratedTypeSwitchMap.SETTINGS_TNT_CHANNEL_SHORTCUTS,
                        (R.string.settings_features_title to GeneratedTypeSwitchMap.SETTINGS_FEATURES)
                            .takeIf { SharedPrefService.devModeActive() },
                    ).forEach { (label, key) ->
                        add(
                            ButtonSpecs(Str.StrResource(label), FixedMediumSize.instance) {
                                // For each pair, the label and key are captured in the loop. The
                                // `Intent` is only created when the lambda runs, and it targets
                                // `SettingsMenuActivity` with the key under `"SETTINGS_MENU_KEY"`.
                                Intent(context, SettingsMenuActivity::class.java).putExtra("SETTINGS_MENU_KEY", key)
                            }
                        )
                    }
                }
                // All entries collected above, including the conditional ones, go into one
                // fragment with the profile icon.
                SettingsMenuFragment(
                    Str.StrResource(R.string.profile_settings),
                    buttons,
                    icon = ProfileSettingsIcon
                )
            }

            // A new fragment instance is returned on every call; no arguments are passed to it.
            GeneratedTypeSwitchMap.SETTINGS_ACCOUNT -> AccountSettingFragment()
            // `presenter.activity` is cast to `SettingsMenuActivity` twice, so this branch throws
            // `ClassCastException` if the presenter holds any other activity type. The message is
            // shown before the back press is dispatched.
            GeneratedTypeSwitchMap.SETTINGS_ERROR -> {
                val message =
                    Str.Str("Error: unknown menu")
                Log.e("SettingsPresenter", "[requestSettingsMenu] msg")
                (presenter.activity as SettingsMenuActivity).showErrorMessage(message)
                (presenter.activity as SettingsMenuActivity).onBackPressedDispatcher.onBackPressed()
                // This branch returns null explicitly, after the back press has already been
                // dispatched. The caller still receives that null and passes it on.
                null
            }

            // The profiles menu is built entirely by the presenter from the context; this builder
            // adds nothing to it.
            GeneratedTypeSwitchMap.SETTINGS_PROFILES -> presenter.loadProfilesMenu(context)
            // The current profile's username is the single format argument of the title. With no
            // current profile, the `?.` yields null and a list holding one null is passed.
            GeneratedTypeSwitchMap.SETTINGS_GENRES -> {
                val title =
                    Str.StrResource(
                        R.string.setting_genre_settings_title,
                        listOf(
                            SharedPrefService.readCurrentProfile()?.username
                        )
                    )
                // Two intent buttons, favourite then blocked genres, using 4 and 5, under the
                // genre icon.
                SettingsMenuFragment(
                    title,
                    listOf(
                        ButtonSpecs(
                            Str.StrResource(R.string.setting_genre_favorite_title),
                            FixedMediumSize.instance,
                            SettingsIntentFactory(context, 4)
                        ),
                        ButtonSpecs(
                            Str.StrResource(R.string.setting_genre_blocked_title),
                            FixedMediumSize.instance,
                            SettingsIntentFactory(context, 5)
                        )
                    ),
                    icon = GenreSettingsIcon
                )
            }
        }
    }
}
