package app.ui.base

import android.os.Bundle
import android.util.Log
import app.evlevel.signature.BindCoordinator
import app.channel.ChannelFilter
import kotlinx.coroutines.cancelChildren
import net.soldenia.androidtv.ui.main.RealMainActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.services.player.PlayerManager
import player.PlayerIntents
import screen.ContainerType

/**
 * Meant to live inside RealMainActivity. Every helper below does nothing when the fragment is
 * hosted elsewhere.
 */
abstract class MainFragment<T> : PresenterFragment<T> {
    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    abstract fun reload()

    abstract fun isTabSelectable(): Boolean

    abstract fun getContainer(): ContainerType

    abstract fun getImgUrl(): FormattedImgUrl?

    fun forwardToMain(item: Any?) {
        (activity as? RealMainActivity)?.notifySelection(item)
    }

    /**
     * Focus targets used by these helpers: 0 for navigation, 1 for default, 2 for content.
     */
    fun requestContentFocus() {
        (activity as? RealMainActivity)?.requestFocusAt(2)
    }

    fun requestNavigationFocus() {
        (activity as? RealMainActivity)?.apply {
            Log.i("MainActivity", "requestFragmentNavigationFocus")
            requestFocusAt(0)
        }
    }

    fun requestDefaultFocus() {
        (activity as? RealMainActivity)?.apply {
            Log.i("MainActivity", "requestFragmentDefaultFocus")
            requestFocusAt(1)
        }
    }

    /** The main menu shows again when focus is back on the page's first row (its default row). */
    fun showMenu() = requestDefaultFocus()

    /** The main menu makes way when focus moves below the page's first row (its content row). */
    fun hideMenu() = requestContentFocus()

    /**
     * Without picture-in-picture, the player is launched for result through resultLauncher.
     * onPlayerFinish is kept in the activity until the player returns.
     */
    fun startPlayerActivity(
        channelNumber: Int?,
        onPlayerFinish: ((Int) -> Unit)? = null,
        autoplay: Boolean = false,
        selectTab: ChannelFilter = ChannelFilter.getDefault()
    ) {
        (getActivity() as? RealMainActivity)?.apply {
            Log.i("MainActivity", "startActivityPlayer channelNumber:$channelNumber")
            BindCoordinator.job.cancelChildren()
            // Overwrites any callback left over from an earlier launch.
            onActivityResultLauncherCallback = onPlayerFinish
            val intent = PlayerIntents.createIntent(this, channelNumber, autoplay, selectTab)
            // While picture-in-picture is active or starting, the player is started without waiting for a result
            if (PlayerManager.isInPipMode() || pipManager.isPipEnteringOrActive()) {
                startActivity(intent)
            } else {
                resultLauncher.launch(intent)
            }
        }
    }
}
