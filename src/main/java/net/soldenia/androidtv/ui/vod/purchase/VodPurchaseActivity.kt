/*
 * Opens the purchase flow for a VOD item passed in the intent, over a blurred captured background.
 * If the item is missing, the activity logs a warning and finishes. In subscribe-redirect mode it
 * collects the item's SVOD offers, one per provider. With one provider it shows that provider's
 * offers, with several it shows a provider chooser, and with none it shows a toast. Otherwise it
 * shows the offer selection screen. Back always finishes the activity.
 */
package net.soldenia.androidtv.ui.vod.purchase

import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.evlevel.signature.BlurCapture
import app.vod.VodItem2
import app.replay.details.VodPurchasePresenter
import logging.Logger2
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.ActivityVodPurchaseBinding
import net.soldenia.core.repository.model.VodOffer
import net.soldenia.core.repository.model.VodOfferType
import app.callbacks2.SvodOffersFragment
import app.callbacks2.VodPurchaseProviderFragment
import app.callbacks2.VodPurchaseSelectionFragment
import app.parental2.CydaZaActivity
import app.ui.model.StrResource
import toast.showToast

class VodPurchaseActivity : CydaZaActivity() {

  /**
   * The presenter is built with this activity and handed to the base class through
   * getCleanupHandler.
   */
  private val presenter = VodPurchasePresenter(this)
  // Inflated: onCreate sets its root as the content view (the bind form found no content view yet).
  private val binding: ActivityVodPurchaseBinding by lazy { ActivityVodPurchaseBinding.inflate(layoutInflater) }

  override fun getCleanupHandler(): Any = presenter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    // Back finishes the activity directly, whatever fragment is showing.
    onBackPressedDispatcher.addCallback(this) {
      finish()
    }

    // show the previously captured background, if any
    BlurCapture.blurredBackground?.let { blurredBackground ->
      binding.posterImage.setImageBitmap(blurredBackground)
    }

    // From API 33 the typed overload is used. Older versions use the untyped form with a reified
    // type.
    val vod = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
      intent.getParcelableExtra("VOD_KEY", VodItem2::class.java)
    else intent.getParcelableExtra<VodItem2>("VOD_KEY")
    // Returning right after finish keeps the rest of onCreate from running without an item.
    if (vod == null) {
      Logger2.warn(TAG, "missing vod item in intent extras", null)
      finish()
      return
    }

    if (intent.getBooleanExtra("REDIRECT_TO_SUBSCRIBE_KEY", false)) {
      // Example: groups [[SVOD p1, TVOD p1], [SVOD p1, SVOD p2]] flatten to four offers. Filtering
      // leaves three SVOD offers, and distinctBy keeps the first offer per provider, giving p1 and
      // p2. That makes two entries, which leads to the provider chooser.
      val svodOffers: List<VodOffer> = vod.offerGroups.orEmpty()
        .flatMap { offerGroup -> offerGroup.offers.orEmpty() }
        .filter { offer -> offer.type == VodOfferType.SVOD }.distinctBy { offer -> offer.providerId }
      val title = vod.title

      // With no SVOD offers, only a toast is shown and no fragment is added. The toast appears
      // only if the string resolves.
      if (svodOffers.isEmpty()) {
        StrResource(R.string.replay_vod_purchase_subscribe_error_missing_offers, title)
          .resolveString(context = this)
          ?.let { errorMessage -> showToast(this, errorMessage, isShort = true) }
      } else if (svodOffers.size == 1) {
        // The provider id is kept only if the item's providers list contains it. A null providers
        // list leads to the missing-provider toast.
        val providerId = vod.providers?.find { it.id == svodOffers[0].providerId }?.id
        if (providerId != null) {
          val fragment: Fragment = SvodOffersFragment().apply {
            arguments = bundleOf("VOD_ITEM_KEY" to vod, "PROVIDER_ID_KEY" to providerId)
          }
          showFragment(fragment)
        } else {
          StrResource(R.string.replay_vod_purchase_subscribe_error_missing_provider, title)
            .resolveString(context = this)
            ?.let { errorMessage -> showToast(this, errorMessage, isShort = true) }
        }
      } else {
        // With several providers, the chooser is limited to SVOD offers.
        showFragment(VodPurchaseProviderFragment(vod, VodOfferType.SVOD))
      }

      // This return keeps the selection fragment from also being added in redirect mode.
      return
    }

    val showDetailsButton = intent.getBooleanExtra("SHOW_DETAILS_BUTTON_KEY", false)

    showFragment(VodPurchaseSelectionFragment().apply {
      arguments = Bundle().apply {
        putParcelable("VOD_DATA_ARG", vod)
        putBoolean("SHOW_DETAILS_BUTTON_ARG", showDetailsButton)
      }
    })
  }

  /**
   * Adds the fragment to the container without a back-stack entry. Each call adds one more
   * fragment on top.
   */
  private fun showFragment(fragment: Fragment) {
    supportFragmentManager.commit {
      add(R.id.fragmentContainerView, fragment)
    }
  }

  companion object {
    private const val TAG = "VodPurchaseActivity"
  }
}
