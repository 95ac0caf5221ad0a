/*
 * Implements the home page's callbacks as one Function1 whose caseId, fixed when it is built,
 * picks the branch that invoke runs. Each branch reads or writes state on the HomeFragment it
 * holds (sceneRow, the binding's live line, grid and category preview, and the presenter), and
 * several set the GA video source for what follows. The content-selected branch hands the opening
 * to a coroutine in the presenter's scope, while the channel-number branch asks the presenter's
 * host to play the channel.
 */
package app.coroutines

import app.utils.showToast
import android.content.Intent
import android.util.Log
import app.auth.login.ImageSize
import app.config.AppConfig
import app.content.ContentItem
import app.content.ContentItem2
import app.device.DpConverter
import app.format.formatChannelNumber
import kotlinx.coroutines.launch
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.DvbTestActivity
import net.soldenia.androidtv.ui.LoginTestActivity
import net.soldenia.androidtv.ui.main.RealMainActivity
import net.soldenia.androidtv.ui.splash.profile.CreateProfileActivity
import net.soldenia.androidtv.ui.vod.partner.VodPartnerHomeActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.StatDataModel
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import net.soldenia.stats.enums.Source

/**
 * One class backs four callbacks, chosen by caseId: 0 is the return from the player, 1 is content
 * loaded, 2 is content selected, and any other value is a number typed in the channel dialog. Each
 * case casts arg to the type it expects, so an argument of the wrong type throws
 * ClassCastException.
 */
class HomeSwitchCallback(private val caseId: Int, private val fragment: HomeFragment) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when {
            caseId == 0 -> {
                val channelNumber = arg as Int
                Log.d("HomeFragment", "Come back from player with channelNumber $channelNumber")
                // A channel that is not found, or is adult, takes the else branch, which calls
                // PlayerManager.stopAndReleaseAllPlayers; only a known non-adult channel updates
                // the live bar.
                if (fragment.presenter.channelEpgService.getLocalChannel(channelNumber = channelNumber)?.adult == false) {
                    // The focused live item is kept if it shows the channel just watched;
                    // otherwise its player is turned off and the focus is cleared.
                    val isSameChannelInLiveBar = fragment.binding.liveLine.itemFocus?.data?.channelNumber == channelNumber
                    if (!isSameChannelInLiveBar) {
                        val liveLine = fragment.binding.liveLine
                        Log.d("LiveLineView", "clearItemFocus")
                        liveLine.itemFocus?.setPlayerActive(false)
                        liveLine.itemFocus = null
                    }
                    val presenter = fragment.presenter
                    Log.i("HomePresenter", "setLastSeenChannelNumber: channelNumber = $channelNumber")
                    // The presenter records the channel number last watched.
                    presenter.lastSeenChannelNumber = channelNumber
                } else {
                    PlayerManager.stopAndReleaseAllPlayers()
                }
                // If the grid had focus, the page goes back to grid position 0 and the live scene,
                // and sceneRow is reset last.
                if (fragment.sceneRow > 0) {
                    fragment.binding.gridView.setSelectedPosition(0)
                    fragment.runLiveScene()
                    fragment.sceneRow = 0
                }
            }
            caseId == 1 -> {
                // A null arg is accepted in this branch.
                val content: ContentItem? = arg as ContentItem?
                if (!DpConverter.isTv(fragment.requireContext())) {
                    // On non-TV devices the preview shows details only for a ContentItem2; content
                    // of any other type passes null.
                    fragment.binding.categoryPreview.bindDetails(content as? ContentItem2)
                }
                // The blurred background changes only when the content has a preview image, which
                // is requested at size H200.
                content?.previewImg?.let { url ->
                    val imgUrl = FormattedImgUrl(url, ImageSize.H200)
                    fragment.backgroundBlurCallback.setBackgroundUrl(imgUrl)
                }
            }
            caseId == 2 -> {
                val content = arg as ContentItem
                if (content is StatDataModel) {
                    fragment.statsObserver.applyHit(content)
                    // Any source other than USER_HOME, null included, maps to RESUMABLE.
                    if (content.source != Source.USER_HOME) {
                        AppConfig.gaVideoStatsManager.source = GAVideoSource.RESUMABLE
                    } else {
                        AppConfig.gaVideoStatsManager.source = GAVideoSource.USER_HOME
                    }
                }
                // fullscreenAsked is set before openContent is launched in the presenter's scope.
                fragment.binding.categoryPreview.fullscreenAsked = true
                val presenter = fragment.presenter
                presenter.launch { presenter.openContent(content) }
            }
            else -> {
                // The dialog sends digits as a String; toInt throws NumberFormatException for text
                // that is not a valid integer.
                val channelNumber = (arg as String).toInt()

                // Debug channel
                val dialog = fragment.channelNumberDialog.value
                // The shortcuts below need the dialog, a RealMainActivity host and the stored
                // debug flag. When the formatted number matches one of the listed values, its
                // screen opens and invoke returns without tuning.
                if (dialog != null) {
                    val mainActivity = fragment.activity as? RealMainActivity
                    if (mainActivity != null) {
                        val debugEnabled = SharedPrefService.readShowChannelDebugNumber()
                        if (debugEnabled) {
                            val intentToStart = when (formatChannelNumber(channelNumber)) {
                                "299" -> {
                                        VodPartnerHomeActivity.createIntent(mainActivity, "1", false, false)
                                }
                                "630" -> Intent(mainActivity, CreateProfileActivity::class.java)
                                "998" -> Intent(mainActivity, LoginTestActivity::class.java)
                                "000" -> Intent(mainActivity, DvbTestActivity::class.java)
                                else -> null
                            }
                            if (intentToStart != null) {
                                mainActivity.startActivity(intentToStart)
                                return@invoke
                            }
                        }
                    }
                }

                // From here on the GA source is REMOTE_DIGITS, whether or not the channel exists.
                AppConfig.gaVideoStatsManager.source = GAVideoSource.REMOTE_DIGITS
                val presenter = fragment.presenter
                val channel = presenter.channelEpgService.getLocalChannel(channelNumber = channelNumber)
                val view = presenter.host
                // A known local channel is played through the host's playChannel, which looks for
                // the player context; an unknown number shows a toast instead.
                if (channel != null) {
                    view.playChannel(channelNumber)
                } else {
                    showToast(view, R.string.unknown_channel_message, true)
                }
            }
        }
    }
}
