/*
 * Implements one function-typed callback whose behaviour is picked by the index fixed at
 * construction: first and second are values captured when it was built, value is the argument of
 * each call, and every branch casts them to the types it expects, so a mismatch throws
 * ClassCastException. Branches return Unit, null, a newly built object or a string, depending on
 * the case. Cases 0 and 10 show a player error only while a view has focus, 1 and 2 register
 * lifecycle observers, and others build views, intents, a view model or DRM text. Any index
 * outside 0 to 12 falls to the last branch.
 */
package app.channel

import android.content.Context
import android.content.Intent
import android.view.TextureView
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import app.animation.DisposableAction
import app.badge.AspectRatioVideoListener
import app.badge.ScreenLambda
import app.callbacks2.SvodOffersFragment
import app.compose.EffectDisposer
import app.di.ViewModelFactory
import app.drm2.HdcpChecker
import net.soldenia.core.services.drm.WidevineDrmHelper.SecurityLevel
import app.epg.GuideAdapter
import app.epg2.EpgLineData
import app.home2.PartnerSplashViewModel
import app.home2.PortalFragment
import app.home2.VodPartnerUiState
import app.lifecycle.LifecycleObserver
import app.live2.LiveItemView
import app.parental2.CydaZaActivity
import app.player2.PlayerView
import app.player7.ErrorBase
import app.prefs.PreferencesHelper
import app.replay.VodGrid
import app.replay.details.ActivityCompanion
import app.tracking.TrackUtils
import app.tv.ui.SubMenuToolbarData
import app.vod.VodItem2
import androidx.compose.runtime.MutableState
import cards.BadgeEntry
import f2.b_2
import androidx.compose.ui.layout.Placeable
import net.soldenia.androidtv.ui.WebviewActivity
import net.soldenia.androidtv.ui.showmore.ShowMoreGridActivity
import net.soldenia.androidtv.ui.vod.group.GroupDetailsActivity
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.model.SplashscreenData
import net.soldenia.core.services.SharedPrefService
import kotlinx.coroutines.Job
import y4.c_2
import Ya.q_2
import Ya.r_2

internal class UiCallback(val index: Int, val first: Any?, val second: Any?) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (index) {
            0 -> {
                // The error is cast before the focus check, so a wrong argument type throws even
                // when nothing would be shown.
                val error = value as ErrorBase
                val holder = first as ChannelViewHolder
                if (holder.itemView.hasFocus()) {
                    val playerView = second as PlayerView
                    TrackUtils.showError(error, playerView.context)
                }
                return Unit
            }

            1 -> {
                val owner = first as LifecycleOwner
                val state = second as MutableState<*>
                // The returned EffectDisposer receives the same owner and observer that were just
                // registered.
                val observer = LifecycleObserver(state, 3)
                owner.lifecycle.addObserver(observer)
                return EffectDisposer(12, owner, observer)
            }

            2 -> {
                val owner = first as LifecycleOwner
                val player = second as ExoPlayer
                // DisposableAction gets the player together with the owner and observer registered
                // here.
                val observer = LifecycleObserver(player, 4)
                owner.lifecycle.addObserver(observer)
                return DisposableAction(player, owner, observer, 1)
            }

            3 -> {
                val context = first as Context
                val layout = AspectRatioFrameLayout(context, null)
                // -1 is MATCH_PARENT, so the layout fills its parent in both dimensions.
                layout.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
                layout.setResizeMode(1 - 1)
                val textureView = TextureView(context)
                // The texture view also matches its parent, and gravity 17 (Gravity.CENTER)
                // centres it inside the layout.
                textureView.setLayoutParams(FrameLayout.LayoutParams(-1, -1, 17))
                val videoListener = AspectRatioVideoListener(layout)
                val exoVideo = second as ExoPlayer
                // The listener is built on the layout and registered on the same player that
                // renders into the texture view.
                exoVideo.addListener(videoListener)
                exoVideo.setVideoTextureView(textureView)
                layout.addView(textureView)
                return layout
            }

            4 -> {
                val preferences = value as b_2
                val helper = first as PreferencesHelper
                val key = PreferencesHelper.VALUE_KEY
                val text = second as String
                // d is called before helper.update, and both receive the same preferences object
                // and text.
                preferences.d(key, text)
                helper.update(preferences, text)
                // This branch returns null, while every other side-effect branch returns Unit.
                return null
            }

            5 -> {
                val adapter = first as GuideAdapter
                val channelNumber = value as Int
                val program = second as ProgramData
                // An argument of 0 sets preview to true; any other number, for example 5, sets it
                // to false.
                val preview = channelNumber == 0
                val epgLineData = adapter.owner as EpgLineData

                (adapter.tertiary as ScreenLambda).invoke(preview, epgLineData, program)
                return Unit
            }

            6 -> {
                val factory = value as ViewModelFactory

                // The SharedPrefService is fetched from the factory's singleton component on each
                // call, while the splash data and token were captured at construction.
                val preferenceManager = factory.component.singletonComponent.sharedPrefServiceProvider.get() as SharedPrefService

                val splashscreenData = first as SplashscreenData

                val accessToken = second as String

                return PartnerSplashViewModel(splashscreenData, accessToken, preferenceManager)
            }

            7 -> {
                val accessToken = value as String

                val activity = first as PartnerSplashViewModel
                // The grace period is updated before the token reaches the captured callback, so
                // that callback always runs after the update.
                activity.updateGracePeriod()

                (second as Function1<Any?, Any?>).invoke(accessToken)
                return Unit
            }

            8 -> {
                val entry = value as BadgeEntry
                // Entries whose content is not a VodItem2, or a fragment without a context, end
                // with Unit and no navigation.
                val item = entry.getContent() as? VodItem2
                if (item != null) {
                    // The provider is read from the captured state at call time, before the
                    // destination is chosen, so the state must hold a VodPartnerUiState for every
                    // VodItem2 entry even when the provider goes unused.
                    val provider = ((second as MutableState<*>).value as VodPartnerUiState).provider
                    val fragment = first as PortalFragment
                    val act = fragment.getActivity() as? CydaZaActivity
                    val ctx = fragment.getContext()
                    if (ctx != null) {
                        // If the host is not a CydaZaActivity, the parental flag is always
                        // false.
                        val requiresParental = act != null && act.needsCydaZa()
                        val programGroupId = item.programGroupId
                        val produced: Intent
                        // The destination is chosen by the first id present: programGroupId, then
                        // showMoreId, then groupIds, and otherwise the item's own details screen.
                        if (programGroupId != null) {
                            val companion = GroupDetailsActivity.Companion
                            val portal = fragment.portalId
                            // The restriction flag passed on is true when parental control is
                            // required or the item is marked restricted; for example,
                            // requiresParental false with isRestricted null gives false.
                            produced = companion.createIntent(ctx, programGroupId, portal, requiresParental || item.isRestricted == true, requiresParental)
                        } else {
                            val showMoreId = item.showMoreId
                            if (showMoreId != null) {
                                val companion = ShowMoreGridActivity.Companion
                                val title = item.title
                                val submenuData = SubMenuToolbarData(title, null as String?)
                                // Only this branch takes the portal from the item instead of from
                                // the fragment.
                                val portal = item.portalId
                                val vodGrid = VodGrid(showMoreId, portal)
                                val filter = requiresParental || item.isRestricted == true
                                produced = companion.createIntent(ctx, submenuData, 0, vodGrid, filter, requiresParental, false)
                            } else {
                                val groupIds = item.groupIds
                                if (groupIds != null) {
                                    val companion = GroupDetailsActivity.Companion
                                    val portal = fragment.portalId
                                    produced = companion.createIntentForList(ctx, groupIds, portal, requiresParental || item.isRestricted == true, requiresParental)
                                } else {
                                    val contextValue: String?
                                    if (provider != null) {
                                        // With no provider the details intent gets a null context
                                        // value.
                                        contextValue = provider.id
                                    } else {
                                        contextValue = null
                                    }
                                    produced = ActivityCompanion.createIntent(ctx, item, contextValue, fragment.portalId, requiresParental || item.isRestricted == true, requiresParental)
                                }
                            }
                        }
                        // Under a CydaZaActivity the intent goes through its
                        // cydaZaLauncher instead of startActivity.
                        if (act != null) {
                            act.cydaZaLauncher.a(produced)
                        } else {
                            fragment.startActivity(produced)
                        }
                    }
                }
                return Unit
            }

            9 -> {
                val url = value as String
                val companion = WebviewActivity.Companion
                // The intent is built from the ComposeView's context but started through the
                // fragment.
                val ctx = (second as ComposeView).context
                val cgvIntent = companion.createWebviewIntent(ctx, url)
                (first as SvodOffersFragment).startActivity(cgvIntent)
                return Unit
            }

            10 -> {
                // Same focus rule as case 0, but focus is checked on a LiveItemView instead of a
                // holder's item view.
                val error = value as ErrorBase
                val itemView = first as LiveItemView
                if (itemView.hasFocus()) {
                    val playerView = second as PlayerView
                    TrackUtils.showError(error, playerView.context)
                }
                return Unit
            }

            11 -> {
                // level starts as L1 and keeps that value only for an L1 device without enforced
                // L3.
                var level = "L1"
                val mediaDrm = value as android.media.MediaDrm
                val currentLevel = first as HdcpChecker
                var maxLevel = "unknown"
                val optionsMap = second as Map<*, *>
                try {
                    // Each property falls back to unknown when getPropertySafe returns null;
                    // securityLevel stays nullable, and null maps to UNKNOWN.
                    val desc = HdcpChecker.getPropertySafe(mediaDrm, "description") ?: "unknown"
                    val ver = HdcpChecker.getPropertySafe(mediaDrm, "version") ?: "unknown"
                    val vendor = HdcpChecker.getPropertySafe(mediaDrm, "vendor") ?: "unknown"
                    val secLevel = HdcpChecker.getPropertySafe(mediaDrm, "securityLevel")
                    val enumSec = when (secLevel) {
                        "L1" -> SecurityLevel.L1
                        "L3" -> SecurityLevel.L3
                        else -> SecurityLevel.UNKNOWN
                    }
                    when (enumSec) {
                        SecurityLevel.L1 -> {}
                        SecurityLevel.L3 -> {level = "L3"}
                        SecurityLevel.UNKNOWN -> {level = "unknown"}
                    }
                    // With L1 and GET_INFO_PARAM_L3_ENFORCED set to true, level becomes L3
                    // (forced); a missing or non-Boolean option counts as false.
                    if (enumSec == SecurityLevel.L1) {
                        if (optionsMap.get("GET_INFO_PARAM_L3_ENFORCED") as? Boolean == true) level = "L3 (forced)"
                    }
                    val currentHdcp = currentLevel.currentHdcpLevel(mediaDrm)
                    val maxHdcp = currentLevel.maxHdcpLevel(mediaDrm)
                    // The debug suffix adds three HdcpChecker fields only when
                    // GET_INFO_INCLUDE_DEBUG is exactly true.
                    val includeDebug = (optionsMap.get("GET_INFO_INCLUDE_DEBUG") as? Boolean) == true
                    var resText = "security: $desc ($ver, $vendor), level: $level, connected HDCP level: $currentHdcp, device max HDCP level: $maxHdcp"
                    if (includeDebug) {
                        resText = "$resText, mediaDrm: ${currentLevel.drmUnavailable}, hdcpIntLvl: ${currentLevel.unknownLevelCode}, hdcpStringLvl: ${currentLevel.unknownLevelName}"
                    }
                    maxLevel = resText
                } catch (exception: java.lang.Exception) {
                    maxLevel = "unknown"
                }
                return maxLevel
            }

            12 -> {
                val placeable = value as Placeable.PlacementScope
                val item = first as Placeable
                // The first placeable goes at the origin and the second goes directly below it,
                // shifted left by half the width difference so both share a centre line; for
                // example, widths 100 and 140 give x = -20 and y = the first one's height.
                with(placeable) { item.place(0, 0, 0.0f) }
                with(placeable) { (second as Placeable).place(- (second.width - item.width) / 2, item.height, 0.0f) }
                return Unit
            }

            else -> {
                val job = first as Job
                val channel = second as q_2

                // The job is cancelled with no cause before value, cast to c_2, is passed to f on
                // the captured second value cast to r_2.
                job.cancel(null)
                (channel as r_2).f(value as c_2)

                return Unit
            }
        }
    }
}
