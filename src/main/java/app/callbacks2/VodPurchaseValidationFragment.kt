/*
 * Shows the confirmation screen for buying one VOD offer and handles what follows the purchase.
 * The VOD item, provider and chosen offer travel in the arguments bundle, and every getter
 * re-reads that bundle, so the screen survives recreation through the no-argument constructor.
 * onViewCreated fills the poster, texts, badges and buttons and logs the start of checkout;
 * onResume then focuses the first button and shows the offer name and price. The purchase button
 * hands the offer to the presenter. showOfferPicker and onPurchaseCompleted share their names with
 * the view calls in the purchase block, and either stack the code entry screen or replace the back
 * stack with the order screen.
 */
package app.callbacks2

import net.soldenia.androidtv.ui.main.home.category.CategoryPreview
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import buttonspecs.ButtonSpec
import buttonstyles.ButtonStyle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.firebase.analytics.analytics
import com.google.firebase.Firebase
import core.CoreFragment
import app.auth.login.ImageSize
import java.util.Locale
import screen.KeyHandleResult
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentVodPurchaseValidationBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.VodOffer
import net.soldenia.core.repository.model.VodOfferType
import net.soldenia.core.repository.model.VodOrderItem
import net.soldenia.core.services.player.googleanalytics.GAEventHelper
import utils.toBadges
import by.kirich1409.viewbindingdelegate.viewBinding
import app.vod.VodItem2 as VodItem
import app.vod.VodOrderData
import app.cydaza.CydaZaViewModel

/**
 * When built without arguments, every getter returns null, so no images load, the texts receive
 * null and the purchase button does nothing.
 */
class VodPurchaseValidationFragment() : CoreFragment<CydaZaViewModel>() {
    /**
     * The presenter is created with this fragment, so it is tied to this instance and to its
     * lifetime.
     */
    override val presenter: CydaZaViewModel = CydaZaViewModel(this)

    val binding by viewBinding(FragmentVodPurchaseValidationBinding::bind)

    // After a purchase code has been created, go on with the code entry screen
    val purchaseCodeLauncher =
        registerForActivityResult(StartActivityForResult()) {
            // Registration happens during field initialisation, which the Activity Result API
            // requires before the fragment is created. A cancelled result leaves this screen as it
            // was.
            if (it.resultCode == Activity.RESULT_OK) {
                showOfferPicker(currentOffer)
            }
        }

    /**
     * The value is read again on each access. It is null when the key is absent or the stored
     * object has another type, because the typed getter is used from TIRAMISU onwards and a safe
     * cast is used below that.
     */
    val currentOffer: VodOffer?
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("CURRENT_OFFER_ARG", VodOffer::class.java)
            } else {
                arguments?.getParcelable<Parcelable>("CURRENT_OFFER_ARG") as? VodOffer
            }
    /**
     * Same lookup as currentOffer, for the provider key.
     */
    val provider: Provider?
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("PROVIDER_ARG", Provider::class.java)
            } else {
                arguments?.getParcelable<Parcelable>("PROVIDER_ARG") as? Provider
            }
    /**
     * Same lookup, for the VOD item; the poster, title, badges and showOfferPicker all depend on
     * it.
     */
    val vodData: VodItem?
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("VOD_DATA_ARG", VodItem::class.java)
            } else {
                arguments?.getParcelable<Parcelable>("VOD_DATA_ARG") as? VodItem
            }

    /**
     * Every key is reported as not handled, so key input falls through to whatever handles
     * unhandled keys.
     */
    override fun onKeyPressed(keyCode: Int): KeyHandleResult = KeyHandleResult.NOTHANDLED

    /**
     * The offer is the first one across all offer groups whose type and provider id both match. If
     * no offer matches, or offerGroups is null, CURRENT_OFFER_ARG is never written, and
     * currentOffer stays null for the life of the screen.
     */
    constructor(vodItem: VodItem, offerType: VodOfferType, provider: Provider) : this() {
        arguments =
            Bundle().apply {
                putParcelable("VOD_DATA_ARG", vodItem)
                putParcelable("PROVIDER_ARG", provider)
                vodItem.offerGroups
                    ?.flatMap { it.offers.orEmpty() }
                    ?.find { it.type == offerType && it.providerId == provider.id }
                    ?.let { putParcelable("CURRENT_OFFER_ARG", it) }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated by hand; the binding delegate binds to this view when binding is
        // first read.
        return inflater.inflate(R.layout.fragment_vod_purchase_validation, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The buttons are set in onViewCreated, which runs before this. Posting delays the focus
        // until the button row has been laid out.
        if (binding.actionButtons.buttons.isNotEmpty()) {
            binding.actionButtons.post { binding.actionButtons.focusOnButtonAt(0) }
        }
        CategoryPreview.setTextOrHide(binding.offerName, currentOffer?.name)
        CategoryPreview.setTextOrHide(
            binding.offerPrice,
            currentOffer?.let {
                // Prices are in hundredths and both conditions must hold; a null isPromo counts as
                // false. Example: originalPrice 1299 and price 999 give 12.99 in grey with a
                // strikethrough, three spaces, then 9.99 in white, each formatted by the same
                // string resource.
                if (it.isPromo == true && it.originalPrice != null) {
                    SpannableStringBuilder().apply {
                        val strikethroughStart = length
                        val colorStart = length
                        append(
                            getString(R.string.vod_purchase_offer_price, (it.originalPrice ?: 0) / 100.0f)
                        )
                        setSpan(
                            ForegroundColorSpan(requireContext().getColor(R.color.greyDarkerBis)),
                            colorStart,
                            length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        setSpan(
                            StrikethroughSpan(),
                            strikethroughStart,
                            length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        append("   ")
                        // This offset is taken after the spaces, so only the new price is painted
                        // white.
                        val secondColorStart = length
                        val price = it.price ?: 0
                        append(getString(R.string.vod_purchase_offer_price, price / 100.0f))
                        setSpan(
                            ForegroundColorSpan(requireContext().getColor(R.color.white)),
                            secondColorStart,
                            length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }.let { span -> SpannedString(span) }
                } else {
                    // This branch covers non-promo offers and promos without an original price; a
                    // null price is shown as 0.
                    val price = it.price ?: 0
                    getString(R.string.vod_purchase_offer_price, price / 100.0f)
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The poster is requested at the H320 size, centre-cropped and given 10-pixel rounded
        // corners.
        vodData?.imageUrl?.let {
            Glide.with(this)
                .loadFormattedImgUrl(FormattedImgUrl(it, ImageSize.H320))
                .transform(CenterCrop(), RoundedCorners(10))
                .into(binding.vodPoster)
        }
        CategoryPreview.setTextOrHide(binding.vodTitle, vodData?.title)
        // The dark variant of the logo is used; without it the logo view is left untouched.
        provider?.logoDark?.let {
            Glide.with(this)
                .loadFormattedImgUrl(FormattedImgUrl(it, ImageSize.H44))
                .into(binding.providerLogo)
        }
        // A null or empty list of versions gives null, so the label receives no text.
        CategoryPreview.setTextOrHide(
            binding.audioLanguages,
            currentOffer
                ?.versions
                ?.takeUnless { it.isEmpty() }
                ?.let { versions ->
                    val locale =
                        versions.map {
                            // Example: versions ["eng", "VO"] become the display name of "eng" in
                            // the device's default locale with its first letter capitalised,
                            // followed by "VO" unchanged, joined with ", ".
                            if (it.length == 3) {
                                Locale(it).displayLanguage.capitalize()
                            } else {
                                it
                            }
                        }
                    "${getString(R.string.vod_audio_languages)} ${locale.joinToString()}"
                }
        )
        // Subtitles follow the same rules as the audio versions: three-letter codes become display
        // names and other entries stay as given.
        CategoryPreview.setTextOrHide(
            binding.subtitleLanguages,
            currentOffer
                ?.subtitles
                ?.takeUnless { it.isEmpty() }
                ?.let { subtitles ->
                    val locale =
                        subtitles.map {
                            if (it.length == 3) {
                                Locale(it).displayLanguage.capitalize()
                            } else {
                                it
                            }
                        }
                    "${getString(R.string.vod_sub_languages)} ${locale.joinToString()}"
                }
        )
        // Badges are applied only when the VOD item has a badge list.
        vodData?.badges?.let { binding.vodBadges.setBadges(toBadges(view.context, it)) }

        // Order matters: the purchase button comes first, and onResume focuses index 0. The terms
        // button is appended last, and only when the provider has a non-empty cguUrl.
        binding.actionButtons.setButtonsSpecs(
            buildList {
                addAll(
                    listOf(
                        ButtonSpec(
                            R.string.vod_purchase_screen_purchase_button,
                            ButtonStyle.REGULAR
                        ) {
                            // Without an offer this does nothing; a null price is sent as 0.
                            currentOffer?.let { presenter.purchaseVod(it.id, it.price ?: 0) }
                        },
                        ButtonSpec(
                            R.string.vod_purchase_screen_offer_selection_button_info,
                            ButtonStyle.REGULAR
                        ) {
                            // This returns to the screen that was below this one on the back
                            // stack.
                            parentFragmentManager.popBackStack()
                        }
                    )
                )
                provider?.cguUrl?.takeIf { it.isNotEmpty() }?.let { cguUrl ->
                    add(
                        ButtonSpec(
                            R.string.vod_purchase_cgu,
                            ButtonStyle.REGULAR
                        ) { presenter.onOpenCgu(cguUrl) }
                    )
                }
            }
        )

        // This event is logged once per view creation. A missing VOD item or content id is sent as
        // the text "null".
        currentOffer?.let {
            GAEventHelper.onBeginCheckoutEvent(
                (it.price ?: 0).toLong(),
                it.id,
                vodData?.contentId.toString(),
                vodData?.title,
                provider?.name
            )
        }
    }

    /**
     * The method needs the VOD item and the provider; if either one or the offer is null, nothing
     * happens. The code fragment is added on top of this screen and put on the back stack, so back
     * returns here.
     */
    fun showOfferPicker(offer: VodOffer?) {
        val vod = vodData ?: return
        val provider = provider ?: return
        offer?.let {
            val fragment = VodPurchaseCodeFragment(vod, it, provider, null)
            parentFragmentManager.beginTransaction().apply {
                add(R.id.fullscreenFragmentContainer, fragment, null)
                addToBackStack(null)
                commit()
            }
        }
    }

    fun onPurchaseCompleted(vodOrder: VodOrderItem) {
        // The user property is set before the order is checked, so it is recorded even when the
        // steps below are skipped.
        Firebase.analytics.setUserProperty("oqee_vod_user", true.toString())
        // The rest is skipped when the order, its id or its offer is missing. The price and
        // purchase date then default to 0, and validity defaults to false.
        vodOrder
            .vodPurchase
            ?.let { order ->
                val id = order.id ?: return@let
                val offer = order.offer ?: return@let
                val price = order.price ?: 0
                val purchaseDate = order.purchaseDate ?: 0L
                val isValid = order.isValid ?: false
                val provider = order.provider
                GAEventHelper.onPurchaseEvent(
                    price.toLong(),
                    id,
                    order.vod?.contentId.toString(),
                    order.vod?.title,
                    provider?.name
                )
                // Popping with a null name and INCLUSIVE empties this manager's whole back stack,
                // which removes this screen and any stacked code entry screen.
                parentFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                // The order screen is added without addToBackStack, so back does not return to the
                // purchase screens.
                val transaction = parentFragmentManager.beginTransaction()
                // The order's VOD and the response pictures are bundled into a fresh VOD item for
                // the order screen.
                val orderData =
                    VodOrderData(
                        id,
                        offer,
                        VodItem(vodOrder.pictures, order.vod),
                        price,
                        order.tvodDuration,
                        purchaseDate,
                        order.maxStartDate,
                        order.startDate,
                        order.expireDate,
                        isValid,
                        order.provider
                    )
                val fragment =
                    VodPurchaseOrderFragment().apply {
                        // The order screen reads its data back under this key.
                        arguments = bundleOf("VOD_ORDER_ARG" to orderData)
                    }
                transaction.add(R.id.fullscreenFragmentContainer, fragment, null)
                transaction.commit()
            }
    }
}
