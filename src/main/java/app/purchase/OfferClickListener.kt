/*
 * Dispatches a button click by type to one of several actions, using target, firstArg and
 * secondArg as that action's arguments. Type 0 repeats the channel purchase flow set up in
 * loadLockedChannel. Every other value forwards the three fields and the clicked view to a static
 * method of an imported SDK class. The fields are typed Any and cast only when a click arrives, so
 * a listener built with the wrong argument types fails at click time.
 */
package app.purchase

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button

import androidx.appcompat.widget.AppCompatButton

import app.flow.ErrorState
import app.flow.InAppPurchaseOffers
import app.flow.PlayerPurchase
import app.flow.Success

import extensions.showToast
import extensions.showToastText

import inapp.InAppPurchaseIntents

import io.didomi.sdk.am
import io.didomi.sdk.eb_2
import io.didomi.sdk.fb_2
import io.didomi.sdk.gm
import io.didomi.sdk.ib_2
import io.didomi.sdk.mc_2
import io.didomi.sdk.pb_2
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.sb_2
import io.didomi.sdk.vl
import io.didomi.sdk.zl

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
     * Any type other than 0 to 4 takes the else branch, whose casts assume its own argument types.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // target must be a SeeOffersActivity. Its presenter supplies the coroutine scope,
                // the repository and the view.
                val presenter = (target as SeeOffersActivity).presenter
                // Only the channel's id is used. The name comes separately in secondArg.
                val channelId = (firstArg as ChannelData).id
                val channelName = secondArg as String
                // The activity is read from presenter.view in each branch after the request
                // resumes, not captured before it.
                presenter.launch {
                    when (val result = presenter.repository.requestChannelPurchase(channelId, channelName)) {
                        Success -> {
                            val activity = presenter.view
                            activity.showToast(2131952269, true)
                            // RESULT_OK tells the launching screen that the purchase request
                            // succeeded before this screen finishes.
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        }

                        is ErrorState -> {
                            val activity = presenter.view
                            // The error message needs the activity as context to become text. The
                            // screen stays open.
                            activity.showToastText(result.message.asString(activity), true)
                        }

                        is InAppPurchaseOffers -> {
                            val activity = presenter.view
                            // This builds the in-app purchase intent from the returned offers.
                            // Launching it through purchaseLauncher returns its result to this
                            // activity.
                            val intent = InAppPurchaseIntents.create(activity, 4, result.offers)
                            activity.purchaseLauncher.launch(intent)
                        }

                        is PlayerPurchase -> {
                            val activity = presenter.view
                            // The extra keys match the ones loadLockedChannel uses, so both paths
                            // open PlayerPurchaseActivity the same way.
                            val intent = Intent(activity, PlayerPurchaseActivity::class.java)
                            intent.putExtra("CHANNEL_ID_KEY", result.channelId)
                            intent.putExtra("CHANNEL_NAME_KEY", result.channelName)
                            activity.purchaseLauncher.launch(intent)
                        }
                    }
                }
            }

            // Types 1 to 4 and the else branch pass target, firstArg, secondArg and v, in that
            // order, to the named static method.
            1 -> eb_2.b(
                target as mc_2,
                firstArg as sb_2,
                secondArg as eb_2,
                v
            )

            2 -> fb_2.c(
                target as AppCompatButton,
                firstArg as fb_2,
                secondArg as pb_2.a_2,
                v
            )

            3 -> gm.d(
                target as gm,
                firstArg as zl.a_2,
                secondArg as vl.e_2,
                v
            )

            // Type 4 expects a PurposeCategory and the Button it belongs to.
            4 -> ib_2.D(
                target as ib_2,
                firstArg as PurposeCategory,
                secondArg as Button,
                v
            )

            else -> zl.b(
                target as am,
                firstArg as vl.a_2,
                secondArg as zl,
                v
            )
        }
    }
}
