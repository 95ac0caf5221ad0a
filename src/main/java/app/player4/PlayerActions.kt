package app.player4

import android.content.Intent

/** Turns the intent that started the player deeplink activity into what the activity does next. */
interface PlayerActions {
    fun createAction(intent: Intent): PlayerLaunchAction
}

/** What the player deeplink activity does: LaunchLivePlayer, LaunchVodPlayer, RedirectToPlayerV1 or InvalidState. */
abstract class PlayerLaunchAction
