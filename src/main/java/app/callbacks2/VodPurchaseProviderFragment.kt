/*
 * Lists the providers that offer a VOD item under one selected offer type and opens the code-entry
 * screen for the provider the user picks. The item and the offer type travel in the fragment
 * arguments, which the secondary constructor writes and the two getters read back on each call.
 * `onViewCreated` keeps only offers of the selected type that have both a provider id and a price.
 * It then keeps the item's providers that appear in those offers and adds one row per provider to
 * `providerContainer`, showing a logo button and the lowest price. Finally it focuses the first
 * row and wires the back button.
 */
package app.callbacks2

import app.vod.VodItem2
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.children
import androidx.fragment.app.Fragment

import app.auth.login.ImageSize

import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide

import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentVodPurchaseProviderBinding
import net.soldenia.androidtv.databinding.VodPurchaseProviderItemBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.VodOffer
import net.soldenia.core.repository.model.VodOfferType

/** VOD purchase provider fragment */
class VodPurchaseProviderFragment() : Fragment() {

    /**
     * This delegate binds to the view returned by `onCreateView`, so it is valid only after that
     * method has run.
     */
    val binding: FragmentVodPurchaseProviderBinding by
        viewBinding(FragmentVodPurchaseProviderBinding::bind)

    /**
     * Both values are stored in arguments rather than fields, so they are still there when the
     * fragment is recreated through the no-argument constructor.
     */
    constructor(vodData: VodItem2?, offerType: VodOfferType) : this() {
        this.arguments =
            Bundle().apply {
                putParcelable(VOD_DATA_ARG, vodData)
                putParcelable(OFFER_TYPE_ARG, offerType)
            }
    }

    /**
     * The argument is parsed again on every call, including once for each offer checked in the
     * filter below and in each click handler.
     */
    fun getOfferType(): VodOfferType? =
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(OFFER_TYPE_ARG, VodOfferType::class.java)
            } else {
                it.getParcelable<Parcelable>(OFFER_TYPE_ARG) as? VodOfferType
            }
        }

    fun getVodData(): VodItem2? =
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(VOD_DATA_ARG, VodItem2::class.java)
            } else {
                it.getParcelable<Parcelable>(VOD_DATA_ARG) as? VodItem2
            }
        }

    /**
     * The layout is inflated by hand, and the binding delegate binds to the view returned here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_vod_purchase_provider, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // video title
        binding.nameText.text = getVodData()?.title

        // text
        binding.priceText.text =
            when (getOfferType()) {
                // Any other offer type, or a missing one, leaves the price line blank.
                VodOfferType.AVOD -> getString(R.string.vod_purchase_free)
                VodOfferType.PURCHASE -> getString(R.string.i_buy_service_message)
                else -> ""
            }

        val offers: List<VodOffer>? =
            getVodData()
                ?.offerGroups
                ?.let { groups ->
                    // retrieve all offers matching the same type as selected by the user
                    val allOffers = groups.flatMap { it.offers ?: listOf() }
                    // Example with PURCHASE selected: A (PURCHASE, provider 1, price 499), B
                    // (PURCHASE, provider 1, no price) and C (AVOD, provider 2, price 0) leave
                    // only A. A missing `offers` list in a group counts as empty.
                    allOffers.filter {
                        it.type == getOfferType() &&
                            it.providerId != null &&
                            it.price != null
                    }
                }

        if (offers != null) {
            // retrieve all providers
            val providerIds = offers.mapNotNull { it.providerId }.distinct()
            val providers: List<Provider>? =
                getVodData()
                    ?.providers
                    ?.let { providers -> providers.filter { it.id in providerIds } }

            if (providers != null) {
                for (provider in providers) {
                    // retrieve the cheapest offer
                    val providerOffers = offers.filter { it.providerId == provider.id && it.price != null }
                    val providerCheapestOffer = providerOffers.minByOrNull { it.price!! }

                    // inflate the layout
                    val vodPurchaseProviderItemBinding =
                        VodPurchaseProviderItemBinding.inflate(
                            layoutInflater,
                            binding.providerContainer,
                            false
                        )

                    // compute button and price text
                    val vodPurchaseProviderButton = vodPurchaseProviderItemBinding.button
                    val vodPurchaseProviderPriceText = vodPurchaseProviderItemBinding.titleText

                    vodPurchaseProviderButton.setOnClickListener {
                        // The click reads the item and the offer type from the arguments again
                        // when pressed, and passes this row's provider to the code screen.
                        parentFragmentManager.cleanAndAddFragmentOnBackStack(
                            VodPurchaseCodeFragment(
                                provider,
                                this.getVodData(),
                                this.getOfferType()
                            )
                        )
                    }
                    // Without a light logo the button keeps no image.
                    provider.logoLight?.let { logo ->
                        Glide.with(this)
                            .loadFormattedImgUrl(
                                FormattedImgUrl(logo, ImageSize.H200)
                            )
                            .into(vodPurchaseProviderButton)
                    }
                    // For example, a price of 299 is passed to the format string as 2.99f. The
                    // focus colour listener is set only inside this block, so it exists only for a
                    // row that has a price.
                    providerCheapestOffer?.price?.let { price ->
                        vodPurchaseProviderPriceText.text =
                            getString(R.string.vod_purchase_provider_option, price / 100.0f)

                        // price text follows the button focus
                        vodPurchaseProviderButton.onFocusChangeListener =
                            View.OnFocusChangeListener { _, hasFocus ->
                                vodPurchaseProviderPriceText.setTextColor(
                                    vodPurchaseProviderPriceText.context.getColor(if (hasFocus) R.color.app_blue else R.color.grey_background)
                                )
                            }
                    }

                    // Rows are attached in provider order, after their listeners are set, so the
                    // first row added is the one focused below.
                    binding.providerContainer.addView(vodPurchaseProviderItemBinding.root)
                }
            }
        }

        // focus first available child
        for (index in binding.providerContainer.children) {
            // Only the first row is asked to take focus, and the loop stops right after. When
            // there are no rows, nothing is focused here.
            index.requestFocus()
            break
        }

        // bind go back button to go back action
        binding.button.setOnClickListener { activity?.onBackPressed() }
    }

    /**
     * Both keys are private, so only this class's constructor and getters write and read these
     * arguments.
     */
    companion object {
        /** [Parcelable] argument storing the [VodItem2] */
        private const val VOD_DATA_ARG = "VOD_DATA_ARG"
        /** [VodOfferType] argument storing the selected offer */
        private const val OFFER_TYPE_ARG = "OFFER_TYPE_ARG"
    }
}
