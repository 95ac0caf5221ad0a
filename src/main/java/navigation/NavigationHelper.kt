package navigation

import android.content.Context
import android.content.Intent
import inapp.InAppPurchaseIntents

/** Navigation state and intents shared by the screens. */
object NavigationHelper {

    /** True while a screen change is under way, so the screen left keeps running; none is pending until one sets it. */
    var isTransitionPending: Boolean = false

    /**
     * The in-app purchase screen for a channel's offer codes ([kind] 4, as InAppPurchaseIntents
     * takes it). The codes aren't store products, so the screen loads the store's offers itself.
     */
    fun offersIntent(context: Context, kind: Int, offers: ArrayList<String>): Intent =
        InAppPurchaseIntents.create(context, kind, null)
}
