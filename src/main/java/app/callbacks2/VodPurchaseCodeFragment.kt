/*
 * A screen where the user types a four-digit purchase code to confirm a VOD rental, purchase or
 * subscription. The VOD, offer, provider and subscription details travel in the arguments bundle
 * and are read back by getters. submitCode guards against double sends, then launches the request
 * through the presenter, whose outcome comes back as handlePurchaseSuccess, showError, showBadCode
 * or showLocked. A success clears the parent back stack and shows the confirmation, while a locked
 * code drives a countdown on a main-thread handler that onStop cancels.
 */
package app.callbacks2

import net.soldenia.androidtv.ui.main.home.category.CategoryPreview
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import analytics.Analytics
import app.analytics.events.EventKey
import app.badge.ButtonSpecs
import app.badge2.ButtonSize
import app.callbacks.PurchaseCodeFragment
import display.DpConverter
import app.auth.login.ImageSize
import app.image.ImageTarget
import screen.KeyHandleResult
import app.cydaza.CydaZaViewModel
import app.ui.base.NavigationHost
import app.ui.model.StrResource
import app.vod.VodItem2
import app.vod.VodOrderData
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentVodPurchaseCodeBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.VodOffer
import net.soldenia.core.repository.model.VodOfferType
import net.soldenia.core.repository.model.VodOrderItem
import net.soldenia.core.services.player.googleanalytics.GAEventHelper
import kotlin.math.ceil
import android.content.Intent
import androidx.fragment.app.Fragment
import java.util.Date
import net.soldenia.androidtv.ui.CodeForgotActivity
import net.soldenia.androidtv.ui.settings.cgu.TermsOfUseActivity
import net.soldenia.androidtv.ui.splash.profile.select.SelectStartProfileActivity

class VodPurchaseCodeFragment() : PurchaseCodeFragment<CydaZaViewModel>(), NavigationHost {

    // Inflated here: onCreateView hands its root over.
    val binding by lazy { FragmentVodPurchaseCodeBinding.inflate(layoutInflater) }

    /**
     * Set when submitCode starts and cleared by showError, showBadCode, handlePurchaseSuccess, the
     * wrong-length path or the end of a countdown; while set, submitCode does nothing.
     */
    private var purchaseInProgress = false
    /**
     * Main-thread handler for the lock countdown; onStop drops all its pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val presenter = CydaZaViewModel(this)
    /**
     * Null while no lock countdown runs; startCountdown sets it to 0, and submitCode sends nothing
     * while it is 0.
     */
    private var pendingMinutes: Int? = null

    /**
     * Registered as a field initializer so it exists before the fragment starts, as the Activity
     * Result API requires; results go to afterReturnFromDialog.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::afterReturnFromDialog
    )

    /**
     * Fragments are recreated through the no-argument constructor, so both secondary constructors
     * keep everything in arguments rather than fields; the getters below read the same keys.
     */
    constructor(vodItem: VodItem2?, offer: VodOffer, provider: Provider?, subscriptionDetails: String?) :
            this() {
        arguments = Bundle().apply {
            putParcelable("VOD_DATA_ARG", vodItem)
            putParcelable("VOD_ORDER_ARG", offer)
            putParcelable("PROVIDER_ARG", provider)
            putString("SUBSCRIPTION_DETAILS", subscriptionDetails)
        }
    }

    /**
     * The code for [provider]'s cheapest offer of [offerType] for [vodItem] (the provider picker's
     * choice); without such an offer the code has no offer to confirm.
     */
    constructor(provider: Provider, vodItem: VodItem2?, offerType: VodOfferType?) : this() {
        arguments = Bundle().apply {
            putParcelable("VOD_DATA_ARG", vodItem)
            putParcelable(
                "VOD_ORDER_ARG",
                vodItem?.offers
                    ?.filter { it.type == offerType && it.providerId == provider.id && it.price != null }
                    ?.minByOrNull { it.price!! }
            )
            putParcelable("PROVIDER_ARG", provider)
        }
    }

    override fun getPresenter(): CydaZaViewModel = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onStart() {
        super.onStart()
        // Resume the lock countdown if the code is still locked
        presenter.launch {
            // This runs on every start, so a countdown cancelled in onStop resumes from the lock's
            // current delay; only starting the countdown moves to mainDispatcher.
            val remainingTime = presenter.codeLock.remainingDelay()
            if (remainingTime > 0L) {
                withContext(presenter.mainDispatcher) {
                    startCountdown(remainingTime)
                }
            }
        }
    }

    override fun onStop() {
        // Clears every pending handler callback so no countdown update touches the view while
        // stopped; callbacks posted on codeView are not affected.
        handler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    /**
     * Clears the typed code and focuses the code view itself.
     */
    fun focusFirstButton() {
        binding.codeView.reset()
        binding.codeView.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // SVOD shows the provider name and subscription details. Other types show the VOD title,
        // and only EST and TVOD replace the message, so any other type keeps the layout's text.
        when (vodOffer?.type) {
            VodOfferType.SVOD -> {
                binding.footerText.text = provider?.name
                binding.errorText.isVisible = true
                CategoryPreview.setTextOrHide(binding.errorText, arguments?.getString("SUBSCRIPTION_DETAILS"))
                binding.message.text = getString(R.string.vod_payment_check_code)
            }
            else -> {
                binding.footerText.text = vodData?.title
                if (vodOffer?.type == VodOfferType.EST) {
                    binding.message.text = getString(R.string.vod_payment_check_code_buy_est)
                } else if (vodOffer?.type == VodOfferType.TVOD) {
                    binding.message.text = getString(R.string.vod_payment_check_code_rent_tvod)
                }
            }
        }

        binding.codeView.setNextFocus(binding.buttons)
        binding.codeView.requestFocus()

        // listOfNotNull drops the terms button when the provider's terms URL is missing or empty,
        // leaving three buttons instead of four.
        binding.buttons.setButtonsSpecs(
            listOfNotNull(
                ButtonSpecs(R.string.validate, ButtonSize.FIXED_MEDIUM) { submitCode() },
                ButtonSpecs(R.string.menu_change_profile, ButtonSize.FIXED_MEDIUM) { goToProfileList() },
                ButtonSpecs(R.string.common_forgotten, ButtonSize.FIXED_MEDIUM) { goToCodeForgot() },
                provider?.cguUrl
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { cguUrl -> ButtonSpecs(R.string.common_cgu, ButtonSize.FIXED_MEDIUM) { showTermsOfUseWithUrl(cguUrl) } }
            )
        )
        binding.titleText.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // The dark logo shows only on large screens; no logo, no context or a small screen falls
        // through to hiding the subtitle.
        provider?.logoDark?.takeIf { context?.let { ctx -> DpConverter.isLargeScreen(ctx) } == true }?.let { logoUrl ->
            binding.subtitleText.isVisible = true
            Glide.with(this)
                .loadFormattedImgUrl(FormattedImgUrl(logoUrl, ImageSize.H44))
                .into(ImageTarget(binding.subtitleText))
        } ?: run {
            binding.subtitleText.isVisible = false
        }
    }

    /**
     * Each getter reads the arguments afresh: API 33 and later use the typed getParcelable, older
     * releases use the deprecated untyped one.
     */
    private val vodData: VodItem2?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("VOD_DATA_ARG", VodItem2::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("VOD_DATA_ARG")
        }

    private val provider: Provider?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("PROVIDER_ARG", Provider::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("PROVIDER_ARG")
        }

    private val vodOffer: VodOffer?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("VOD_ORDER_ARG", VodOffer::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("VOD_ORDER_ARG")
        }

    /**
     * Clears the code, allows a new submit and shows the message through the activity; when
     * detached, only the first two happen.
     */
    fun showError(errorMessage: StrResource) {
        focusFirstButton()
        purchaseInProgress = false
        activity?.let { app.actions.showError(it, errorMessage) }
    }

    fun handlePurchaseSuccess(order: VodOrderItem) {
        Analytics.getInstance().setUserProperty("oqee_vod_user", "true")
        // Without a purchase, transaction id or offer, it returns before the event, the flag reset
        // and the navigation.
        val vodPurchase = order.vodPurchase ?: return
        val transactionId = vodPurchase.id ?: return
        val purchaseOffer = vodPurchase.offer ?: return
        // A missing price counts as 0 for both the analytics event and the order data.
        val price = vodPurchase.price ?: 0
        GAEventHelper.onPurchaseEvent(
            price.toLong(),
            transactionId,
            vodPurchase.vod?.contentId.toString(),
            vodPurchase.vod?.title,
            vodPurchase.provider?.name
        )

        purchaseInProgress = false
        binding.caption.isVisible = false

        val vodOrder = VodOrderData(
            transactionId,
            purchaseOffer,
            VodItem2(order.pictures, vodPurchase.vod),
            price,
            vodPurchase.tvodDuration,
            vodPurchase.purchaseDate?.toLong() ?: 0L,
            vodPurchase.maxStartDate,
            vodPurchase.startDate,
            vodPurchase.expireDate,
            vodPurchase.isValid ?: false,
            vodPurchase.provider
        )
        val fragment = VodPurchaseConfirmationFragment()
        // The confirmation reads the order under VOD_ORDER_ARG, the same key this screen uses for
        // its offer, but here it holds VodOrderData.
        fragment.arguments = bundleOf("VOD_ORDER_ARG" to vodOrder)
        addChildFragment(fragment)
    }

    fun addChildFragment(fragment: VodPurchaseConfirmationFragment) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry of the parent's back stack,
        // so going back from the confirmation does not return to the code screen.
        parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        parentFragmentManager.commit {
            replace(R.id.root, fragment)
        }
    }

    fun startCountdown(remainingTime: Long) {
        // Setting 0 sends updateCountdown to its final branch; the same update runs again once
        // remainingTime has passed, unless onStop cancels it.
        pendingMinutes = 0
        updateCountdown(remainingTime)
        handler.postDelayed({ updateCountdown(remainingTime) }, remainingTime)
    }

    private fun updateCountdown(remainingTime: Long) {
        binding.codeView.showError()
        pendingMinutes?.let { minutes ->
            binding.caption.isVisible = true
            if (minutes > 0) {
                binding.caption.text = resources.getQuantityString(R.plurals.pin_blocked_message, minutes, minutes)
                binding.codeView.postDelayed({ pendingMinutes = minutes - 1 }, 600L)
            } else {
                if (remainingTime > 0) {
                    // Rounds up to whole minutes: 90 000 ms gives 1.5, shown as 2; 60 000 ms gives
                    // 1.
                    val minuteFormatted = ceil(remainingTime.toDouble() / DateUtils.MINUTE_IN_MILLIS).toInt()
                    binding.caption.text = resources.getQuantityString(R.plurals.pin_blocked_message_low, minuteFormatted, minuteFormatted)
                    binding.codeView.lock()
                }
                // Reached even when remainingTime is zero or negative, which skips the caption
                // text and the lock.
                purchaseInProgress = false
            }
        } ?: run {
            // With no countdown, the caption hides and the code is cleared and focused after 600
            // ms.
            binding.caption.isVisible = false
            binding.codeView.postDelayed({ focusFirstButton() }, 600L)
        }
    }
    /** The code is locked until [lockedUntil]; the countdown shows the time left. */
    fun showLocked(lockedUntil: Date) {
        // Time left in ms by the device clock. A date already past gives 0 or less, so the code
        // view shows its error state with no minute text and no lock.
        startCountdown(lockedUntil.time - System.currentTimeMillis())
    }

    /** The VOD being bought; its offers and providers are the ones this code confirms. */
    fun currentOffers(): VodItem2? = vodData

    fun currentProviderId(): String? = provider?.id

    /** Replaces the purchase screens with [fragment], as the confirmation after a purchase does. */
    fun navigateTo(fragment: Fragment) {
        parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        parentFragmentManager.commit {
            replace(R.id.root, fragment)
        }
    }

    fun resetCode() {
        binding.codeView.reset()
    }

    /** No purchase code is set yet: the code creation screen opens. */
    fun showUndefinedCode() {
        launchPurchaseCode()
    }

    /** Attempts left after a wrong code, as the server counts them. */
    var attemptsLeft: Int = 0

    /** A wrong code with attempts left: the code shakes and the attempts left show. */
    fun showBadCode(remainingTime: Long) {
        // The refocus waits 600 ms plus remainingTime: 1 000 ms gives 1 600 ms.
        binding.codeView.showError()
        binding.caption.isVisible = true
        // attemptsLeft both picks the plural form and fills in the number, so it must be set
        // before this call.
        binding.caption.text = resources.getQuantityString(R.plurals.code_remaining_attempts, attemptsLeft, attemptsLeft)
        purchaseInProgress = false
        binding.codeView.postDelayed({ focusFirstButton() }, 600L + remainingTime)
    }

    /**
     * Sends the typed code to buy the offer, once at a time. A code of another length than 4 is
     * refused before any request; a locked code (no minute left to wait for) or a missing offer
     * sends nothing.
     */
    fun submitCode() {
        // The flag is set before the checks below, so two quick presses send at most one request.
        if (purchaseInProgress) return
        purchaseInProgress = true
        val offer = vodOffer
        val minutes = pendingMinutes
        val id = offer?.id
        // On this return the flag stays set until showError, showBadCode or the end of a countdown
        // clears it.
        if ((minutes != null && minutes == 0) || id == null) return
        val code = binding.codeView.getCode()
        if (code.length != 4) {
            binding.errorText.isVisible = true
            binding.errorText.text = getString(R.string.wrong_code_error)
            binding.codeView.clear()
            // The refocus runs 600 ms later and checks isAdded, because the fragment may be gone
            // by then.
            binding.codeView.postDelayed({ if (isAdded) binding.codeView.requestFocus() }, 600L)
            purchaseInProgress = false
            return
        }
        // The error text is hidden only while it shows the wrong-code text.
        if (binding.errorText.text == getString(R.string.wrong_code_error)) {
            binding.errorText.isVisible = false
        }
        // A subscription needs the provider and passes its price as it is; a purchase needs a price.
        val price = offer.price
        val provider = provider
        if (offer.type == VodOfferType.SVOD) {
            if (provider != null) presenter.launch { presenter.subscribeVod(provider, price, id, code) }
        } else if (price != null) {
            // The presenter is passed so purchaseVodResult can reach this screen through its
            // target; the coroutine runs in the presenter's scope.
            presenter.launch { purchaseVodResult(presenter, id, code, price) }
        }
    }

    fun goToProfileList() {
        startActivity(Intent(requireContext(), SelectStartProfileActivity::class.java))
    }

    fun goToCodeForgot() {
        startActivity(Intent(requireContext(), CodeForgotActivity::class.java))
    }

    /** The provider's terms, as a code to scan on the terms screen. */
    fun showTermsOfUseWithUrl(url: String) {
        startActivity(Intent(requireContext(), TermsOfUseActivity::class.java).putExtra(TermsOfUseActivity.URL_KEY, url))
    }

    override fun getEventKey(): EventKey? = null

    override fun getTab(tab: Int): KeyHandleResult = KeyHandleResult.NOTHANDLED

    private fun afterReturnFromDialog(result: ActivityResult) {
        // Only an OK result clears and refocuses the code; any other result leaves focus as it
        // was.
        if (result.resultCode == Activity.RESULT_OK) {
            focusFirstButton()
        }
    }
}
