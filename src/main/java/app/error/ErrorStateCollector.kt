/*
 * Turns one-shot error-screen events into navigation and lifecycle actions on the given error
 * activity. Each event's content is read with getContentIfNotHandled, and null content falls to
 * the empty else branch. collectLatest cancels an unfinished handler when a newer event arrives.
 */
package app.error

import actions.ActionsParser
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import contentprovider.TntChannelEpgProvider
import erroraction.ClearLogs
import erroraction.Dismiss
import erroraction.InactivitySettings
import erroraction.OpenSetup
import erroraction.ReturnHome
import erroraction.ReturnHomeAlt
import erroraction.SetResultAndFinish
import erroraction.WifiSettings
import event.SingleEvent
import events.TryAgainEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import logging.Logger2
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.settings.television.InactivitySettingsActivity
import singleton.DefaultInstance
import singleton.Kind

suspend fun collectErrorState(
  stateFlow: Flow<SingleEvent<Kind>>,
  activity: ErrorActivity,
) =
    stateFlow.collectLatest { event ->
      when (val state: Kind? = event.getContentIfNotHandled()) {
        OpenSetup -> {
          // Nothing launches when the provider returns no setup intent.
          TntChannelEpgProvider.getSetupIntent(activity)?.let {
            activity.settingsLauncher.launch(it)
          }
        }

        // Retry and both return-home variants share the same handler.
        TryAgainEvent,
        ReturnHome,
        ReturnHomeAlt -> {
          ActionsParser.execute(activity, null)
        }

        WifiSettings -> {
          activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }

        InactivitySettings -> {
          activity.startActivity(Intent(activity, InactivitySettingsActivity::class.java))
        }

        Dismiss -> {
          activity.finish()
        }

        is SetResultAndFinish -> {
          // The result code is set before finishing so it reaches the caller; any
          // SetResultAndFinish instance matches by type.
          activity.setResult(Activity.RESULT_FIRST_USER)
          activity.finish()
        }

        ClearLogs -> {
          // Logs are cleared before the same action run used by the return-home branch.
          Logger2.clear()
          ActionsParser.execute(activity, null)
        }

        DefaultInstance.INSTANCE ->
            activity.viewModel.handleError(
                activity,
                activity.getApiException(),
                activity.getOqeeError(),
            )

        else -> {}
      }
    }
