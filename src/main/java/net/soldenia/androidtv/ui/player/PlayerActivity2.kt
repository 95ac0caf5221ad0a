/*
 * Base player screen that lays out a player with optional left, right and overlay fragment panels,
 * animates between layouts and routes remote-control keys. Panels are added and removed through
 * the support fragment manager. Layout changes go through changePlayerMode, which animates a
 * ConstraintSet built for a ViewMode. The shared playerMode value decides every key path. Key
 * handling tries the active panel or primary fragment, then the overlay, the visible controls, the
 * hidden seek keys and finally the subclass's onPlayerKeyDown, and returns null when nothing takes
 * the key. Picture-in-picture changes are mirrored into PlayerManager.
 */
package net.soldenia.androidtv.ui.player

import androidx.core.content.ContextCompat
import display.DpConverter
import app.util.UiHelpers
import screen.KeyHandleResult
import playback.PlayerErrorType
import android.content.BroadcastReceiver
import android.content.Context
import app.dispatch3.DisabledReason
import app.dispatch3.PlayerControls
import app.dispatch3.TransitionCallbacks
import app.dispatch3.ViewMode
import app.ui.base.NavigationHost
import app.ui.base.ScreenFragment
import app.ui.base.StoppableFragment
import toasts.ActionsParser

import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.launch

import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.ActivityPlayerBinding
import net.soldenia.core.services.player.PlayerManager

abstract class PlayerActivity2 : StoppableFragment(), PlayerControls, NavigationHost {
    /**
     * Bound lazily to the activity_player layout, so it is only usable after setContentView in
     * onCreate.
     */
    val binding: ActivityPlayerBinding by viewBinding(ActivityPlayerBinding::bind)

    /**
     * One toast is kept so that each new message can cancel the previous one first.
     */
    private var toast: Toast? = null
    /**
     * Starts in full player mode and is read by isInPanelMode and by both key handlers;
     * changePlayerMode returns early when asked for the mode already held here.
     */
    var playerMode = ViewMode.FULL_PLAYER

    /**
     * All three panel getters look the fragment up on each access, so they return null once the
     * fragment is removed or when the fragment there is not a ScreenFragment.
     */
    val leftPanelFragment: ScreenFragment?
        get() = supportFragmentManager.findFragmentById(R.id.left_panel_fragment_container) as? ScreenFragment

    val overlayFragment: ScreenFragment?
        get() = supportFragmentManager.findFragmentById(R.id.overlay_fragment_container) as? ScreenFragment

    val rightPanelFragment: ScreenFragment?
        get() = supportFragmentManager.findFragmentById(R.id.right_panel_fragment_container) as? ScreenFragment

    val isInPanelMode: Boolean
        get() = playerMode != ViewMode.FULL_PLAYER

    /**
     * The add uses a regular commit, which runs later, and the layout change starts right away;
     * screens that are not large get RIGHT_PANEL_NO_RESIZE and large ones get RIGHT_PANEL.
     */
    fun showRightPanel(fragment: ScreenFragment) {
        supportFragmentManager.commit {
            add(R.id.right_panel_fragment_container, fragment)
        }

        // Hide the controls when changing state
        binding.controlView.hide()

        changePlayerMode(
                if (!DpConverter.isLargeScreen(this)) ViewMode.RIGHT_PANEL_NO_RESIZE
                else ViewMode.RIGHT_PANEL,
                null
        )
    }

    /**
     * Open for subclasses. Outside panel mode the target equals the current mode, so
     * changePlayerMode returns early, its end block never runs and onEnd is never invoked.
     */
    open fun switchToFullPlayer(onEnd: (() -> Unit)?) {
        if (isInPanelMode) {
            switchToRightPanel()
        }
        // Once the animation ends, the screen is undimmed, the panels are removed and onEnd runs.
        changePlayerMode(ViewMode.FULL_PLAYER) {
            setDimmed(dimmed = false)
            leftPanelFragment?.let {
                // commitNow removes the panel synchronously, so it is gone before onEnd runs.
                supportFragmentManager.beginTransaction().remove(it).commitNow()
            }
            rightPanelFragment?.let {
                supportFragmentManager.beginTransaction().remove(it).commitNow()
            }
            onEnd?.invoke()
        }
    }

    /**
     * The left panel (the channel selector) gives way first, so that leaving a panel mode removes
     * the right panel only, with the transition.
     */
    private fun switchToRightPanel() {
        leftPanelFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
    }

    /**
     * Returns false only in full player mode with no visible record-limit fragment, which leaves
     * the press to the caller; in every other case it consumes the press.
     */
    fun handleBackPress(): Boolean {
        val recordLimitFragment = supportFragmentManager.findFragmentByTag("RecordLimitFragment")
        val recordLimitIsDisplayed = recordLimitFragment != null && recordLimitFragment.isVisible
        if (!isInPanelMode && !recordLimitIsDisplayed) {
            return false
        }
        val backStackCount = supportFragmentManager.backStackEntryCount
        // A fragment in this container counts as one back stack entry that must stay. The
        // threshold is 1 with it and 0 without it: two entries with it present pops one, one entry
        // falls through.
        val currentFragment = supportFragmentManager.findFragmentById(2131428141) as? ScreenFragment
        if (backStackCount > if (currentFragment != null) {
                    1
                } else {
                    0
                }) {
            supportFragmentManager.popBackStack()
            return true
        }
        // Nothing is left to pop, so the panels close with the animated switch.
        switchToFullPlayer(null)
        return true
    }

    fun clearPlayerState() {
        PlayerManager.clearAds()
        binding.channelInfoLayout.removeAllViews()
    }

    /**
     * Last key hook, reached only in full player mode after fragments, overlay and controls have
     * declined the key; return true to consume it.
     */
    abstract fun onPlayerKeyDown(keyCode: Int, event: KeyEvent?): Boolean

    /**
     * Returns true when the key is consumed, the default onKeyDown result when a fragment owns the
     * screen, and null when nothing handled it, so the caller decides.
     */
    fun handleKeyDown(keyCode: Int, event: KeyEvent?): Boolean? {
        // Handles the panel mode and the full player mode as two exclusive cases; if no fragment takes the key, fallback to player control.
        if (isInPanelMode) {
            // The left panel wins when both panels are present.
            val fragment = leftPanelFragment ?: rightPanelFragment
            if (fragment != null) {
                // A null event skips the fragment's own handling but still reaches the default
                // onKeyDown.
                if (event != null) {
                    if (fragment.getTab(keyCode) == KeyHandleResult.CONSUMED) {
                        return true
                    }
                    if (keyCode == KeyEvent.KEYCODE_BACK && handleBackPress()) {
                        return true
                    }
                }
                return super.onKeyDown(keyCode, event)
            }
        } else {
            val containerFragment = supportFragmentManager.findFragmentById(2131428141)
            val fragment = containerFragment as? ScreenFragment

            if (fragment != null) {
                if (fragment.getTab(keyCode) == KeyHandleResult.CONSUMED) {
                    return true
                }
                if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9) {
                    // Digit keys are left unhandled here
                    return null
                }
                return super.onKeyDown(keyCode, event)
            }
        }

        // Overlay has priority over the player
        val overlayFragment = overlayFragment
        // Reached only when no panel or primary fragment returned first.
        if (overlayFragment != null) {
            if (event != null) {
                if (overlayFragment.getTab(keyCode) == KeyHandleResult.CONSUMED) {
                    return true
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back closes the overlay by popping the back stack and brings the controls
                    // back.
                    supportFragmentManager.popBackStack()
                    binding.controlView.show()
                    return true
                }
            }
            return super.onKeyDown(keyCode, event)
        }

        // handle keys if the control are visible or visible and about to go back
        if (binding.controlView.isVisibleOrAboutToGoBack && binding.controlView.onKeyDown(keyCode, event)) {
            return true
        }

        // let the hidden controls handle the key while in the player
        if (binding.errorView.visibility != View.VISIBLE && !isInPanelMode &&
                !binding.controlView.isVisibleOrAboutToGoBack && binding.controlView.handleSeekKey(keyCode)) {
            // After a seek key is taken, the channel info is dismissed.
            binding.channelInformation.hideChannelInfoOrHideControlView()
            return true
        }

        if (!isInPanelMode && onPlayerKeyDown(keyCode, event)) {
            return true
        }

        return null
    }

    /**
     * Every key-up reaches the left panel first, even when it is later handled elsewhere. While
     * any panel or overlay exists, the default onKeyUp result is returned and the controls never
     * see the key.
     */
    fun handleKeyUp(keyCode: Int, event: KeyEvent?): Boolean? {
        // notify the left panel that a keyUp event occurred
        leftPanelFragment?.onTabChanged(keyCode)

        val fragment = leftPanelFragment ?: rightPanelFragment ?: overlayFragment
        if (fragment != null) {
            return super.onKeyUp(keyCode, event)
        }
        if (binding.controlView.isVisibleOrAboutToGoBack) {
            return binding.controlView.onKeyUp(keyCode, event)
        }

        // show controls when the D-PAD center key is released in the player
        if (binding.errorView.visibility != View.VISIBLE && !isInPanelMode && !binding.controlView.isVisibleOrAboutToGoBack) {
            // Only the center key reveals the controls, and only in full mode with no error shown;
            // other keys return null.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                binding.controlView.show()
                binding.channelInformation.hideChannelInfoOrHideControlView()
                return true
            }
        }

        return null
    }

    /**
     * Builds the ConstraintSet of the new mode and animates the layout change.
     */

    fun changePlayerMode(
        mode: ViewMode,
        onTransitionEnd: (() -> Any?)?,
    ) {
        // Requests for the current mode are ignored, and onTransitionEnd is then never called.
        if (mode == playerMode) {
            return
        }
        val transitionCallbacks = TransitionCallbacks(this, mode, onTransitionEnd)

        val constraintSet = mode.createConstraintSet(resources, binding.root, binding.primaryFragmentContainer.id, binding.lockedChannelLayout.id, binding.overlayFragmentContainer.id)

        // beginDelayedTransition must run before applyTo so that ChangeBounds captures the old
        // bounds and animates to the new constraints over 350 ms. TransitionCallbacks receives the
        // target mode and the end action.
        TransitionSet().run {
            this.ordering = TransitionSet.ORDERING_TOGETHER
            duration = 350L

            addListener(transitionCallbacks)
            addTransition(ChangeBounds())

            TransitionManager.beginDelayedTransition(binding.rootView, this)
        }

        constraintSet.applyTo(binding.rootView)

    }

    /**
     * Dims to alpha 0.3 over 350 ms and undims at once. A running alpha animation is cancelled
     * first so that it cannot keep changing the alpha after the new request. If the alpha already
     * matches, nothing starts.
     */
    fun setDimmed(dimmed: Boolean) {
        val container = binding.secondaryFragmentContainer
        val targetAlpha = if (dimmed) 0.3f else 1f

        container.animate().cancel()
        if (container.alpha == targetAlpha) {
            return
        }

        container.animate()
            .alpha(targetAlpha)
            .setDuration(if (dimmed) 350L else 0L)
            .start()

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        if (isInPictureInPictureMode) {
            // Launched directly into picture-in-picture, so PlayerManager is told from a
            // coroutine.
            lifecycleScope.launch {
                PlayerManager.setInPipMode(true)
            }
        }

        // notify that the player started
        sendBroadcast(Intent(ACTION_PLAYER_START))
        val filter = IntentFilter(ACTION_PLAYER_START)
        // Not exported, so only broadcasts from this app reach it; it is unregistered in
        // onDestroy.
        ContextCompat.registerReceiver(this, playerStartReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // The binding only works after this call.
        setContentView(R.layout.activity_player)
    }

    override fun onDestroy() {
        UiHelpers.logInfo("PlayerActivity", "clear PlayerManager callbacks")
        // PlayerManager callbacks and the receiver from onCreate are released before the base
        // teardown.
        PlayerManager.clearCallback()
        unregisterReceiver(playerStartReceiver)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so that later getIntent calls return the new intent, not the launch one.
        setIntent(intent)
    }

    final override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration,
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        PlayerManager.setInPipMode(isInPictureInPictureMode)
        // A PiP change that arrives while the lifecycle is only CREATED, that is stopped, finishes
        // the screen instead of updating views.
        if (lifecycle.currentState == Lifecycle.State.CREATED) {
            finish()
        } else {
            if (isInPictureInPictureMode) { // entering PIP mode, hide controls
                binding.controlView.hide()
            }
            binding.channelMessageView.isVisible = !isInPictureInPictureMode
        }
    }

    final override fun onPictureInPictureRequested(): Boolean {
        // Records in PlayerManager whether PiP was entered on request.
        val requested = super.onPictureInPictureRequested()
        PlayerManager.setInPipMode(requested)
        return requested
    }

    private val playerStartReceiver = object : BroadcastReceiver() {
        // Another player screen started: one player runs at a time, so this one closes.
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }

    fun setBannerVisible(visible: Boolean) {
        // The snackbar stays visible while extraView is visible, even when asked to hide; it
        // becomes GONE only when both are false.
        if (visible || binding.extraView.isVisible) {
            binding.errorSnackbar.visibility = View.VISIBLE
        } else {
            binding.errorSnackbar.visibility = View.GONE
        }
    }

    fun showToast() {
        toast?.cancel()
        toast = ActionsParser.show(
                this,
                R.string.local_media_player_error_message,
                true
        )
    }

    fun showErrorToast(errorType: PlayerErrorType, reason: DisabledReason) {
        toast?.cancel()

        // The message is chosen by enum ordinal, so reordering PlayerErrorType or DisabledReason
        // changes the mapping. For error ordinals 0 to 3, reason ordinal 0 gives one shared
        // message and 1 a per-type one; ordinals 4 to 6 ignore the reason. Example: error 2 with
        // reason 1 gives 2131952784. Any other ordinal throws NoWhenBranchMatchedException.
        val messageResId = when (errorType.ordinal) {
            0 -> when (reason.ordinal) {
                0 -> 2131952235
                1 -> 2131952781
                else -> throw NoWhenBranchMatchedException()
            }

            1 -> when (reason.ordinal) {
                0 -> 2131952235
                1 -> 2131952783
                else -> throw NoWhenBranchMatchedException()
            }

            2 -> when (reason.ordinal) {
                0 -> 2131952235
                1 -> 2131952784
                else -> throw NoWhenBranchMatchedException()
            }

            3 -> when (reason.ordinal) {
                0 -> 2131952235
                1 -> 2131952780
                else -> throw NoWhenBranchMatchedException()
            }

            4 -> 2131952782

            5 -> 2131952235

            6 -> 2131952234

            else -> throw NoWhenBranchMatchedException()
        }

        toast = ActionsParser.show(this, messageResId, true)
    }

    fun runWhenCreated(action: () -> Any?) {
        // The action runs synchronously only at CREATED or later; in INITIALIZED or DESTROYED it
        // is dropped, not queued.
        if (lifecycle.currentState >= Lifecycle.State.CREATED) {
            action()
        }
    }

    companion object {

        /**
         * Used both to announce this player's start and, through playerStartReceiver, to finish
         * the screen.
         */
        private const val ACTION_PLAYER_START = "player_start"
    }

}
