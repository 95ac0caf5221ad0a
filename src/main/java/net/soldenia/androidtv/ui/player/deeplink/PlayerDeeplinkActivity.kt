package net.soldenia.androidtv.ui.player.deeplink

import app.player.deeplink.DeeplinkAction
import app.player.deeplink.launchDeeplinkAction
import app.player.deeplink.LaunchError
import app.player.deeplink.PlayerDeeplinkViewModel
import app.player.deeplink.emitDeeplinkResult
import app.player.deeplink.loadChannelNumber

import app.player4.InvalidState
import app.player4.LaunchLivePlayer
import app.player4.LaunchVodPlayer
import app.player4.RedirectToPlayerV1

import android.os.Bundle

import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle

import androidx.fragment.app.FragmentActivity

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import toasts.ActionsParser

@AndroidEntryPoint
class PlayerDeeplinkActivity : FragmentActivity() {

    val viewModel: PlayerDeeplinkViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection starts before the intent is handled and runs only while STARTED.
        // collectLatest cancels handling of an earlier event when a newer one arrives.
        lifecycle.coroutineScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.resultFlow.collectLatest {
                    // A resolved deeplink opens its screen and finishes this activity.
                    when (it) {
                        is DeeplinkAction,
                        -> launchDeeplinkAction(it)
                        is LaunchError -> {
                            // A failed load shows its message and closes the activity.
                            ActionsParser.show(this@PlayerDeeplinkActivity, it.messageResId, true)
                            finish()
                        }
                    }
                }
            }
        }

        // Runs on every onCreate, so a recreated activity handles the same intent again.
        when (val action = viewModel.createAction(intent)) {
            is LaunchLivePlayer -> viewModel.launch {
                viewModel.loadChannelNumber(action.channelId)
            }
            is LaunchVodPlayer -> viewModel.launch {
                viewModel.emitDeeplinkResult(action.contentId, action.type)
            }
            is RedirectToPlayerV1 -> {
                // Finishing after the forward keeps this activity out of the back stack.
                startActivity(action.intent)
                finish()
            }
            is InvalidState -> {
                ActionsParser.show(this, action.messageResId, true)
                finish()
            }
        }
    }
}
