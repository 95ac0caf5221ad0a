package app.dispatch3

import app.core.misc.PlayerErrorToast
import app.launch.AppIntents
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.player.PlayerError

/**
 * Actions that the player listeners run on their screen, chosen by kind. Kind 0 is the live
 * player's error: first holds the player error, second the LivePlayerActivity, third the API error.
 * As the listener's other hosts do, the player error shows its toast and a fatal one releases the
 * player; the API error opens the API error screen. The other kinds' bodies are in no file.
 */
class SwitchLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = second as LivePlayerActivity
                (first as PlayerError?)?.let { error ->
                    PlayerErrorToast.makeErrorToast(error, activity)
                    if (error.isFatal) {
                        activity.releasePlayer()
                        // The channel's reload and play preparation still pending would build a new player, whose view
                        // reloads the channel again: the failed stream would be fetched and toasted every 0.4 s.
                        activity.presenter.updateJob?.cancel()
                        activity.presenter.playJob?.cancel()
                    }
                }
                (third as ApiException?)?.let { activity.startActivity(AppIntents.createApiErrorIntent(activity, it)) }
            }
            else -> throw IllegalStateException("SwitchLambda kind $kind")
        }
    }
}
