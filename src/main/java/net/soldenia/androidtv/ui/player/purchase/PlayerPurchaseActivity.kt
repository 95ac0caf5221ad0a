/*
 * Starts from a channel id in the intent and launches the purchase-result coroutine on a
 * PurchaseScope presenter; showOffers then adds a PurchaseSelectionFragment that carries the
 * channel name and the offers. Without an id it shows a toast and finishes.
 */
package net.soldenia.androidtv.ui.player.purchase

import android.os.Bundle
import android.util.Log

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import net.soldenia.core.repository.model.ChannelOffer

import app.ui.base.StoppableFragment
import player.purchase.selection.PurchaseScope
import player.purchase.selection.PurchaseSelectionFragment
import actions.ActionsParser.showToast
import player.purchase.selection.purchaseResultCoroutine

@AndroidEntryPoint
class PlayerPurchaseActivity : StoppableFragment() {
  /**
   * Assigned in onCreate, so getCleanupHandler would throw if it were called before that.
   */
  private lateinit var presenter: PurchaseScope

  override fun getCleanupHandler(): Any = presenter

  /**
   * Display returned offers to user with PurchaseSelectionFragment
   *
   * @param offers The list of channel offers
   */
  fun showOffers(offers: List<ChannelOffer>) {
    // Without a channel name in the intent, nothing is shown and the offers are dropped.
    intent.getStringExtra("CHANNEL_NAME_KEY")?.let {
      Log.i(TAG, "Show channel offers with name $it")

      val fragment = PurchaseSelectionFragment()
      fragment.arguments = Bundle().apply {
        putString("CHANNEL_NAME_ARG", it)
        putParcelableArray("OFFERS_ARG", offers.toTypedArray())
      }
      // Uses add rather than replace, so each call stacks another fragment in the same container.
      supportFragmentManager.beginTransaction().add(2131428295, fragment).commit()
    }
  }

  /** If channel id is given, get user offers accordingly, otherwise show a message and close */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(2131623980)

    presenter = PurchaseScope(this)
    // A missing extras bundle and a missing id both fall through to the run branch.
    intent.extras?.getString("CHANNEL_ID_KEY")?.let { channelId ->
      presenter.launch { presenter.purchaseResultCoroutine(channelId) }
    } ?: run {
      showToast(this, 2131952093, true)
      finish()
    }
  }

  companion object {
    private const val TAG = "PlayerPurchaseActivity"
  }
}
