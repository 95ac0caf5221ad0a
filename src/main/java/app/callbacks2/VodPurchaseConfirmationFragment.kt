/*
 * Shows the result of a VOD purchase or subscription and hands it back to the app. The screen
 * reads three optional parcelable arguments: an order, a VOD item and a provider. `newInstance`
 * writes only the item and the provider. `onViewCreated` builds one result intent holding
 * whichever of the order and item are present, sets it as the activity result, loads the poster
 * and provider logo, fills in the texts and creates two buttons. Both buttons finish the task and
 * start that same intent, aimed at the app's launch activity when one exists.
 */
package app.callbacks2

import app.vod.VodItem2
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import app.recording.ButtonFocusAction
import app.auth.login.ImageSize

import com.bumptech.glide.Glide

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import by.kirich1409.viewbindingdelegate.viewBinding
import contextutils.isValidContextForGlide

import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentVodPurchaseConfirmationBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.model.Provider
import app.vod.VodOrderData

/** VOD purchase confirmation fragment */
class VodPurchaseConfirmationFragment : Fragment(R.layout.fragment_vod_purchase_confirmation) {

    /**
     * The binding is bound lazily to the fragment's view, so it can be used only while that view
     * exists.
     */
    val binding: FragmentVodPurchaseConfirmationBinding by
        viewBinding(FragmentVodPurchaseConfirmationBinding::bind)

    override fun onResume() {
        super.onResume()

        // focus buttons by default
        binding.buttons.post(ButtonFocusAction(binding.buttons, 7))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vodOrder: VodOrderData? =
            arguments?.let {
                // From API 33 the typed `getParcelable` is used. Older versions read an untyped
                // `Parcelable` and cast it with `as?`, so a value of the wrong type becomes null
                // instead of throwing. The two reads below follow the same rule.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(VOD_ORDER_ARG, VodOrderData::class.java)
                } else {
                    it.getParcelable<Parcelable>(VOD_ORDER_ARG) as? VodOrderData
                }
            }
        val vodData: VodItem2? =
            arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(VOD_ITEM_ARG, VodItem2::class.java)
                } else {
                    it.getParcelable<Parcelable>(VOD_ITEM_ARG) as? VodItem2
                }
            }
        val providerData: Provider? =
            arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(VOD_PROVIDER_ARG, Provider::class.java)
                } else {
                    it.getParcelable<Parcelable>(VOD_PROVIDER_ARG) as? Provider
                }
            }

        // send the vod order / vod subscription to our activity
        val dataIntent =
            Intent().apply {
                // Each extra is added only when its argument was found, so on the `newInstance`
                // path only `RESULT_VOD_SUBSCRIBED_KEY` is set.
                vodOrder?.let { putExtra("RESULT_VOD_ORDER_KEY", it) }
                vodData?.let { putExtra("RESULT_VOD_SUBSCRIBED_KEY", it) }
            }
        // This intent object is the result and is also started by both buttons, so both carry the
        // same extras.
        activity?.setResult(10, dataIntent)

        // right icon
        val rightIconUrl = vodOrder?.vodItem?.imageUrl ?: vodData?.imageUrl
        // The order's item image takes priority over the item argument's image. If neither exists,
        // or the context cannot be used by Glide, the right icon is left as the layout defines it.
        if (rightIconUrl != null && isValidContextForGlide(context)) {
            Glide.with(this)
                .loadFormattedImgUrl(FormattedImgUrl(rightIconUrl, ImageSize.H600))
                .transform(CenterCrop(), RoundedCorners(10))
                .into(binding.rightIcon)
        }

        // left icon
        val leftIconUrl =
            providerData?.logoDark
                ?: vodOrder?.provider?.logoDark
        // Here the provider argument takes priority over the order's provider, which is the
        // opposite of the image lookup above. The logo is loaded at the smaller H44 size and
        // without any transform.
        if (leftIconUrl != null && isValidContextForGlide(context)) {
            Glide.with(this)
                .loadFormattedImgUrl(FormattedImgUrl(leftIconUrl, ImageSize.H44))
                .into(binding.leftIcon)
        }

        // text description (content description for accessibility)
        val contentDescription =
            // we use the provider name
            (providerData?.name ?: vodOrder?.provider?.name)
                ?.let { getString(R.string.vod_purchase_s_description, it) }
        // When neither provider name exists, the title keeps the content description set in its
        // layout.
        if (contentDescription != null) {
            binding.titleText.contentDescription = contentDescription
        }

        // text message
        binding.messageText.text = vodOrder?.vodItem?.title ?: vodData?.title ?: ""

        // buttons
        binding.buttons.setButtonsSpecs(
            listOf(
                ButtonSpecs(R.string.watching, FixedMediumSize.instance) {
                    // Both buttons behave the same. The intent takes the app's start screen's
                    // component when there is one, and the task's activities are finished before it
                    // is started.
                    launchIntent()?.component?.let { dataIntent.component = it }
                    // Setting `component` changes the shared intent, so a repeated click writes
                    // the same value again and behaves the same way.
                    activity?.finishAffinity()
                    startActivity(dataIntent)
                },
                ButtonSpecs(R.string.vod_purchase_confirmation_go_back_providers, FixedMediumSize.instance) {
                    launchIntent()?.component?.let { dataIntent.component = it }
                    activity?.finishAffinity()
                    startActivity(dataIntent)
                }
            )
        )
    }

    /** The app's start screen: the task restarts there, with the order, once it is closed. */
    private fun launchIntent(): Intent? =
        context?.let { it.packageManager.getLaunchIntentForPackage(it.packageName) }

    companion object {
        /** [Parcelable] argument storing the [VodOrderData] */
        private const val VOD_ORDER_ARG = "VOD_ORDER_ARG"
        /** [Parcelable] argument storing the [VodItem2] */
        private const val VOD_ITEM_ARG = "VOD_ITEM_ARG"
        /** [Parcelable] argument storing the [Provider] */
        private const val VOD_PROVIDER_ARG = "VOD_PROVIDER_ARG"

        /**
         * `VOD_ORDER_ARG` is never written here, so every order-based fallback in `onViewCreated`
         * is null. On this path the poster and title come from the item, and the logo and name
         * from the provider.
         */
        fun newInstance(vodData: VodItem2, provider: Provider): Fragment =
            VodPurchaseConfirmationFragment().apply {
                arguments = bundleOf(VOD_ITEM_ARG to vodData, VOD_PROVIDER_ARG to provider)
            }
    }
}
