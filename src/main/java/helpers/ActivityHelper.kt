package helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import actions.ActionsParser
import app.auth.login.ImageSize
import app.flow.ActivityLauncher
import app.launch.AppIntents
import app.live.LiveItem2
import app.playback.ReplayPlaybackPlayerData
import app.progress.ProgressRingData
import app.ui.model.UiText
import launcher.DefaultActivityLauncher
import navigation.NavigationHelper
import net.soldenia.androidtv.ui.main.mylist.recordmenu.LibraryDeleteConfirmationActivity
import net.soldenia.androidtv.ui.player.purchase.PlayerPurchaseActivity
import net.soldenia.androidtv.ui.program.RecordActivity
import net.soldenia.androidtv.ui.purchase.SeeOffersActivity
import net.soldenia.core.repository.OqeeError
import player.PlayerIntents
import app.player.PlayerIntents as OnDemandPlayerIntents

/**
 * The navigation of the programme screens: the more-information screen ([kind] as [DefaultActivityLauncher] takes
 * it), the live player, the purchase and recording screens and the error screen. A result launcher, where given,
 * reports the opened screen's result back to the caller.
 */
class ActivityHelper(kind: Int) : ActivityLauncher by DefaultActivityLauncher(kind) {

    /** The live player on [channelNumber], [timeshiftStartMs] behind live. */
    fun launchChannel(context: Activity, channelNumber: Int, timeshiftStartMs: Long, launcher: ActivityResultLauncher<Intent>?) {
        val intent = PlayerIntents.createIntent(context, channelNumber).putExtra("SEEK_OFFSET_FROM_LIVE_MS", timeshiftStartMs)
        if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
    }

    /** The player on the replay [playbackPlayerData]. */
    fun launchInternalReplay(
        activity: Activity,
        playbackPlayerData: ReplayPlaybackPlayerData,
        needParentalCode: Boolean,
        launcher: ActivityResultLauncher<Intent>?,
    ) {
        val intent = OnDemandPlayerIntents.createIntent(activity, playbackPlayerData, null, needParentalCode)
        if (launcher != null) launcher.launch(intent) else activity.startActivity(intent)
    }

    /** The purchase screen of the channel [channelId]. */
    fun navigateToSubscribe(launcher: ActivityResultLauncher<Intent>, context: Context, channelId: String, channelName: String) {
        launcher.launch(
            Intent(context, PlayerPurchaseActivity::class.java)
                .putExtra("CHANNEL_ID_KEY", channelId)
                .putExtra("CHANNEL_NAME_KEY", channelName)
        )
    }

    /** The in-app purchase screen of the offer codes [offers]. */
    fun navigateToInAppPurchase(launcher: ActivityResultLauncher<Intent>, context: Context, offers: ArrayList<*>?) {
        launcher.launch(NavigationHelper.offersIntent(context, 4, ArrayList(offers.orEmpty().map { it.toString() })))
    }

    /** The recording screen of [replay], its ring showing the channel logo in [channelRingColor]. */
    fun recordProgram(
        launcher: ActivityResultLauncher<Intent>,
        context: Context,
        replay: LiveItem2?,
        channelLogoUrl: String?,
        channelRingColor: String?,
    ) {
        val ringData = ProgressRingData(null, null, channelLogoUrl, ImageSize.H88, channelRingColor)
        launcher.launch(
            Intent(context, RecordActivity::class.java).putExtra("LIVE_ITEM_KEY", replay).putExtra("RING_KEY", ringData)
        )
    }

    /** The confirmation screen that deletes the recording [recordId] ([showConfirmation]: a scheduled one). */
    fun deleteRecording(
        onDeleteRecordingLauncher: ActivityResultLauncher<Intent>,
        context: Context,
        recordId: String,
        showConfirmation: Boolean,
    ) {
        onDeleteRecordingLauncher.launch(
            Intent(context, LibraryDeleteConfirmationActivity::class.java)
                .putExtra("RECORDING_ID_KEY", recordId)
                .putExtra("RECORDING_IS_FUTURE", showConfirmation)
        )
    }

    /**
     * The error screen of [error]; without one, [message] in a toast. [isFatal] closes [activity] afterwards.
     */
    fun showError(activity: Activity, error: OqeeError?, message: UiText?, isFatal: Boolean, showLottie: Boolean) {
        if (error != null) {
            activity.startActivity(AppIntents.createErrorIntent(activity, error, showLottie))
        } else if (message != null) {
            ActionsParser.showMessage(activity, message)
        }
        if (isFatal) {
            activity.finish()
        }
    }

    /** [message] in a toast; [finish] closes [activity] afterwards. */
    fun showErrorMessage(activity: Activity, message: UiText, finish: Boolean) {
        ActionsParser.showMessage(activity, message)
        if (finish) {
            activity.finish()
        }
    }

    companion object {
        /** The offers screen of the locked channel [channelId]. */
        @JvmStatic
        fun createOffersIntent(context: Context, channelId: String): Intent = SeeOffersActivity.createIntent(context, channelId)
    }
}
