package app.purchase

import android.app.Activity
import android.content.Intent
import android.view.View

import app.flow.ErrorState
import app.flow.InAppPurchaseOffers
import app.flow.PlayerPurchase
import app.flow.Success

import extensions.showToast
import extensions.showToastText

import inapp.InAppPurchaseIntents
import kotlinx.coroutines.launch

import net.soldenia.androidtv.ui.player.purchase.PlayerPurchaseActivity
import net.soldenia.androidtv.ui.purchase.SeeOffersActivity
import net.soldenia.core.model.ChannelData

// type selects the click action; the other fields are that action's arguments
class OfferClickListener(
    val target: Any,
    val firstArg: Any,
    val secondArg: Any,
    val type: Int
) : View.OnClickListener {

    /**
     * Each branch casts target, firstArg and secondArg to the types its action needs. A listener
     * built with arguments that do not match its type fails with ClassCastException on click, not
     * at construction.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val presenter = (target as SeeOffersActivity).presenter
                val channelId = (firstArg as ChannelData).id
                val channelName = secondArg as String
                // The purchase request suspends, so it runs in the presenter's scope, and the
                // activity is read from presenter.view only once a result arrives.
                presenter.launch {
                    when (val result = presenter.repository.requestChannelPurchase(channelId, channelName)) {
                        Success -> {
                            val activity = presenter.view
                            activity.showToast(2131952269, true)
                            // RESULT_OK is set before finish() so the screen that opened this one
                            // learns the purchase went through.
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        }

                        is ErrorState -> {
                            val activity = presenter.view
                            // On error the screen stays open, so the user can try again.
                            activity.showToastText(result.message.asString(activity), true)
                        }

                        is InAppPurchaseOffers -> {
                            val activity = presenter.view
                            val intent = InAppPurchaseIntents.create(activity, 4, result.offers)
                            // Both purchase routes go through purchaseLauncher, so their outcome
                            // returns to the same result callback.
                            activity.purchaseLauncher.launch(intent)
                        }

                        is PlayerPurchase -> {
                            val activity = presenter.view
                            val intent = Intent(activity, PlayerPurchaseActivity::class.java)
                            intent.putExtra("CHANNEL_ID_KEY", result.channelId)
                            intent.putExtra("CHANNEL_NAME_KEY", result.channelName)
                            activity.purchaseLauncher.launch(intent)
                        }
                    }
                }
            }
        }
    }
}
