package app.dispatch3

import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity

class PlaybackResultCallback(val activity: PlaybackPlayerActivity, val kind: Int) : j.b_2 {

    override fun f(o: Any?) {
        val activity = this.activity
        val result = o as j.a_2
        when (kind) {
            0 -> {
                // -1 is Activity.RESULT_OK. The token is forwarded only when the extra is present,
                // but content loads on any OK result, with or without one.
                if (result.a == -1) {
                    val data = result.b
                    if (data != null) {
                        val token = data.getStringExtra("TOKEN_CAT_5_KEY")
                        if (token != null) {
                            activity.cleanupHandler.parentalTokenService.onNewParentalToken(token)
                        }
                    }
                    activity.loadPlaybackContent()
                } else {
                    // Any other result dispatches a back press instead of loading.
                    Wa.A_2.h(activity.cleanupHandler, null)
                    activity.onBackPressedDispatcher.d()
                }
                // Cleared on both paths, so the next request is not blocked.
                activity.waitingRequest = false
            }
            else -> {
                activity.showLockedChannel()
            }
        }
    }
}
