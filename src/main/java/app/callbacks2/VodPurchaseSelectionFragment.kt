/*
 * Shows a VOD item's image, message, provider logos and a column of purchase buttons, and opens
 * the next purchase screen. The item comes from the fragment arguments through getVodData, which
 * both onViewCreated and showPurchaseFragment call. onViewCreated builds the buttons in a fixed
 * order, each with a VodOfferActions tagged 0 to 4. showPurchaseFragment replaces the shared
 * details container with an SVOD offers screen, a purchase code screen or a provider picker, and
 * adds each to the back stack.
 */
package app.callbacks2

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import app.home.ImageStripAdapter
import app.auth.login.ImageSize
import app.ui.model.StrResource
import by.kirich1409.viewbindingdelegate.viewBinding
import app.vod.VodItem2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentVodPurchaseSelectionBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.model.VodOfferType
import kotlin.reflect.KProperty

class VodPurchaseSelectionFragment : Fragment() {
  // Position of the EST button in the button column
  var estButtonIndex = 0

  val binding: FragmentVodPurchaseSelectionBinding by
      viewBinding(FragmentVodPurchaseSelectionBinding::bind)

  /**
   * Any activity result, whatever its result code, triggers a back press.
   */
  val resultLauncher = registerForActivityResult(StartActivityForResult()) { activity?.onBackPressedDispatcher?.onBackPressed() }

  /**
   * Returns null when there are no arguments or when the stored value is missing or not a
   * VodItem2. API 33 and later use the typed getParcelable; older versions use the untyped call
   * with a safe cast.
   */
  fun getVodData(): VodItem2? {
    val args = arguments ?: return null
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      args.getParcelable("VOD_DATA_ARG", VodItem2::class.java)
    } else {
      @Suppress("DEPRECATION") args.getParcelable<Parcelable>("VOD_DATA_ARG") as? VodItem2
    }
  }

  /**
   * Skips the provider picker only when the offers of this type come from a single provider. For
   * example, two TVOD offers from the same provider reduce to one after distinctBy and open that
   * provider directly; offers from two providers fall through to VodPurchaseProviderFragment.
   */
  fun showPurchaseFragment(type: VodOfferType) {
    val vod = getVodData() ?: return
    vod.offerGroups
        ?.flatMap { it.offers.orEmpty() }
        ?.filter { it.type == type }
        ?.distinctBy { it.providerId }
        ?.takeIf { it.size == 1 }
        ?.firstOrNull()
        ?.let { offer ->
          val provider =
              vod.providers?.firstOrNull { it.id == offer.providerId } ?: return@let
          val fragment: Fragment =
              if (type == VodOfferType.SVOD) {
                SvodOffersFragment().apply {
                  arguments =
                      bundleOf(
                          "VOD_ITEM_KEY" to vod, "PROVIDER_ID_KEY" to (provider.id ?: return))
                }
              } else {
                VodPurchaseCodeFragment(provider, vod, type)
              }
          parentFragmentManager
              .beginTransaction()
              .replace(R.id.vodDetailsFragmentContainerView, fragment)
              .addToBackStack(null)
              .commit()
          // Stops the provider picker below from also being pushed.
          return
        }
    val fragment = VodPurchaseProviderFragment(vod, type)
    parentFragmentManager
        .beginTransaction()
        .replace(R.id.vodDetailsFragmentContainerView, fragment)
        .addToBackStack(null)
        .commit()
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View = inflater.inflate(R.layout.fragment_vod_purchase_selection, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val vod = getVodData()
    // vod image
    vod?.imageUrl?.let {
      Glide.with(this)
          .loadFormattedImgUrl(FormattedImgUrl(it, ImageSize.H600))
          .transform(CenterCrop(), RoundedCorners(10))
          .into(binding.icon)
    }

    // message
    val message = vod?.message
    binding.messageText.apply {
      setText(message)
      // A null or empty message hides the view, so it takes no space.
      visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    val offers = vod?.offerGroups?.flatMap { it.offers.orEmpty() }
    // The lowest price per type is shown. It is divided by 100 before formatting, so 499 appears
    // as 4.99.
    val minTvodPrice =
        offers
            ?.filter { it.type == VodOfferType.TVOD && it.price != null }
            ?.minByOrNull { it.price!! }
            ?.price
    val minEstPrice =
        offers
            ?.filter { it.type == VodOfferType.EST && it.price != null }
            ?.minByOrNull { it.price!! }
            ?.price

    binding.buttons.apply {
      // Counts only the TVOD button, so estButtonIndex is 1 when a TVOD price exists and 0
      // otherwise. With no EST price it keeps its current value, which starts at 0.
      var buttonIndex = 0
      val buttonSpecs = buildList {
        minTvodPrice?.let {
          add(
              ButtonSpecs(
                  StrResource(R.string.tvod_price, *arrayOf(getString(R.string.price, it / 100f))),
                  FixedMediumSize.instance,
                  VodOfferActions(this@VodPurchaseSelectionFragment, 0)))
          buttonIndex++
        }
        minEstPrice?.let {
          estButtonIndex = buttonIndex
          add(
              ButtonSpecs(
                  StrResource(R.string.est_price, *arrayOf(getString(R.string.price, it / 100f))),
                  FixedMediumSize.instance,
                  VodOfferActions(this@VodPurchaseSelectionFragment, 1)))
        }
        // SVOD has no price on its button. It appears if any offer is SVOD.
        if (offers?.any { it.type == VodOfferType.SVOD } == true) {
          add(
              ButtonSpecs(
                  R.string.more_details,
                  FixedMediumSize.instance,
                  VodOfferActions(this@VodPurchaseSelectionFragment, 2)))
        }
        if (arguments?.getBoolean("SHOW_DETAILS_BUTTON_ARG") == true) {
          add(
              ButtonSpecs(
                  R.string.settings,
                  FixedMediumSize.instance,
                  VodOfferActions(this@VodPurchaseSelectionFragment, 3)))
        }
        // The close button is always added last, so the list is never empty.
        add(
            ButtonSpecs(
                R.string.button_close,
                FixedMediumSize.instance,
                VodOfferActions(this@VodPurchaseSelectionFragment, 4)))
      }
      setButtonsSpecs(buttonSpecs)
      // Posting defers the focus call until after the current pass, once the buttons set above are
      // in place.
      post { focusButton(estButtonIndex) }
    }

    // service icons
    val offersList = vod?.providers
    if (offersList.isNullOrEmpty()) {
      binding.titleText.visibility = View.GONE
    } else {
      // Providers without a dark logo are skipped, so the strip can hold fewer icons than there
      // are providers.
      val iconUrls = offersList.mapNotNull { it.logoDark }.filterNotNull()
      binding.titleText.visibility = View.VISIBLE
      binding.list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
      binding.list.adapter = ImageStripAdapter(iconUrls)
    }
  }

  companion object {
    /** The fragment's delegated properties, as its offer actions read them. */
    @JvmField val delegatedProperties: Array<KProperty<*>> = arrayOf(VodPurchaseSelectionFragment::binding)
  }
}
