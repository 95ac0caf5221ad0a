package app.player4

import android.content.Intent
import app.util5.CommonHelpersKt

/** Turns the intent that started the player deeplink activity into what the activity does next. */
interface PlayerActions {
    /** One of LaunchLivePlayer, LaunchVodPlayer, RedirectToPlayerV1 or InvalidState. */
    fun createAction(intent: Intent): CommonHelpersKt
}
