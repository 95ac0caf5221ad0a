/*
 * Shows a code entry screen that confirms a channel offer purchase, a deeplink purchase or a
 * deeplink unsubscription, and it reads which of these it is from the fragment arguments.
 * onViewCreated creates the presenter with a reference to this fragment and fills the texts from
 * whichever argument parcelables are present. onStart then has the presenter load the code status.
 * The public methods below change the price text and code input, and post CountdownTask runs.
 * purchaseInProgress and remainingCount are the state those methods read and clear.
 */
package player.purchase.selection

import app.util.showToast
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.analytics.events.EventKey
import app.analytics.events.PurchaseCodeEventKey
import app.badge.ButtonSpecs
import app.ui.model.UiText.StrResource
import app.badge2.FixedMediumSize
import app.ui.base.PresenterFragment
import android.content.Intent
import kotlinx.coroutines.launch
import net.soldenia.androidtv.ui.settings.purchasecode.EditPurchaseCodeActivity
import app.purchase.DeeplinkPurchaseData
import app.purchase.DeeplinkUnsubscribeData
import app.ui.base.NavigationHost
import coroutine.CoroutineLauncher
import screen.KeyHandleResult
import kotlin.math.ceil
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentPlayerPurchaseCodeBinding
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.ChannelOfferType
import net.soldenia.core.services.player.googleanalytics.GAEventHelper
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Code entry screen confirming a channel offer purchase, or a purchase or unsubscription coming from a deeplink.
 */
class PurchaseCodeFragment : PresenterFragment<PlayerPurchaseCodePresenter>,
  NavigationHost {
  override fun getEventKey(): EventKey = PurchaseCodeEventKey
  override fun getOverlayView(): View? {
    return null
  }

  /**
   * D-pad left from the button row would otherwise leave the screen, so it is caught here and
   * sends focus back to the code input; every other key or focus case is passed to the parent
   * handling.
   */
  override fun getTab(direction: Int): KeyHandleResult {
    if (direction == KeyEvent.KEYCODE_DPAD_LEFT && binding.buttons.hasFocus()) {
      binding.codeInput.requestFocus()
      return KeyHandleResult.CONSUMED
    }
    return KeyHandleResult.TOSUPER
  }

  internal val binding by viewBinding(FragmentPlayerPurchaseCodeBinding::bind)

  /**
   * The getter is renamed for the JVM so it does not clash with the getPresenter override below.
   */
  @get:JvmName("getCodePresenter")
  lateinit var presenter: PlayerPurchaseCodePresenter

  override fun getPresenter(): PlayerPurchaseCodePresenter = presenter
  internal var purchaseInProgress = false
  /**
   * A null value means there is no countdown, 0 means only seconds are shown, and a positive value
   * is the number of minutes left that updateCountdown displays.
   */
  internal var remainingCount: Int? = null

  /**
   * This handler runs on the main looper, and onStop clears it with a null token so that every
   * pending post on it is dropped.
   */
  private val handler = Handler(Looper.getMainLooper())
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_player_purchase_code, container, false)
  }

  override fun onStart() {
    super.onStart()
    // The local copy is what the coroutine captures, so the lambda does not read the lateinit
    // property later.
    val presenter = presenter
    // This works only because onViewCreated runs before onStart and has already set the lateinit
    // presenter; otherwise the access would throw.
    presenter.launch {
      presenter.loadCodeStatus()
    }
  }

  override fun onStop() {
    handler.removeCallbacksAndMessages(null)
    super.onStop()
  }

  /**
   * Each argument block is applied in turn, so if several parcelables were present the later block
   * overwrites footerText, helpText and messageText.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    presenter = PlayerPurchaseCodePresenter(this)
    getChannelOffer()?.let { channelOffer ->
      binding.footerText.text = getString(R.string.subscription_purchase_important, channelOffer.name)
      // The channel's engagement wins over the pack's, and a value of 1 or less becomes null. For
      // example, 12 shows the help text with 12, while 1 leaves helpText as it is.
      var engagementMonths =
        (channelOffer.channel?.engagementMonths ?: channelOffer.pack?.engagementMonths)
          ?.takeUnless { it <= 1 }
      engagementMonths?.let {
        binding.helpText.isVisible = true
        binding.helpText.text = getString(R.string.subscription_purchase_help, it)
        binding.messageText.text = getString(R.string.player_purchase_code_message)
      }
    }

    getPurchaseDeeplink()?.let { purchaseDeeplink ->
      binding.footerText.text = purchaseDeeplink.title
      binding.helpText.isVisible = true
      binding.helpText.text = purchaseDeeplink.subtitle
      binding.messageText.text = getString(R.string.subscription_purchase_title)
    }

    getUnsubscribeDeeplink()?.let { unsubscribeDeeplink ->
      binding.footerText.text = unsubscribeDeeplink.title
      binding.helpText.isVisible = false
      binding.messageText.text = getString(R.string.player_unsubscribe_code_message)
    }

    // With no arguments or no menu title, the error text is set to an empty string.
    binding.errorText.text = arguments?.getString(MENU_TITLE_ARG).orEmpty()
    binding.codeInput.setNextFocus(binding.buttons)
    binding.codeInput.requestFocus()
    // The first button asks the presenter to send the entered code, and the second opens the code
    // change screen.
    binding.buttons.setButtonsSpecs(
      ButtonSpecs(StrResource(R.string.player_code_issue), FixedMediumSize.instance, { presenter.sendCode() }),
      ButtonSpecs(StrResource(R.string.settings_code_modify), FixedMediumSize.instance, ::goToCodeForgot)
    )
    binding.title.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
  }

  /** The "modify code" button: opens the purchase code change screen. */
  private fun goToCodeForgot() {
    startActivity(Intent(requireContext(), EditPurchaseCodeActivity::class.java))
  }

  /** An undefined code was sent: the input takes a new one. */
  fun updateInputState() {
    purchaseInProgress = false
  }

  fun showCodeSent() {
    binding.codeInput.reset()
    binding.priceText.isVisible = true
    binding.priceText.text = resources.getString(R.string.subscription_purchase_code_sent)

    // The task is posted on the input view after UI_DELAY (600 ms), not on handler.
    binding.codeInput.postDelayed(CountdownTask(this, 3), UI_DELAY)
  }

  fun startCountdown(initialMilliLeft: Long) {
    // Setting the count to 0 makes updateCountdown take the seconds branch rather than the minutes
    // branch.
    remainingCount = 0
    updateCountdown(initialMilliLeft)
    // A second task runs once the whole initial time has passed.
    handler.postDelayed(CountdownTask(this, 2), initialMilliLeft)
  }

  fun updateCountdown(milliLeft: Long) {
    binding.codeInput.reset()
    // When the count is positive, the minutes text is shown and another task is queued every 600
    // ms; the early return leaves purchaseInProgress unchanged.
    remainingCount?.let { minutesLeft ->
      binding.priceText.isVisible = true
      if (minutesLeft > 0) {
        binding.priceText.text = resources.getQuantityString(
          R.plurals.subscription_purchase_code_min_countdown_plurals,
          minutesLeft,
          minutesLeft
        )
        binding.codeInput.postDelayed(CountdownTask(this, 0), UI_DELAY)
        return
      } else if (milliLeft > 0) {
        // The milliseconds are divided by 1000 and rounded up, so 1500 ms shows 2 seconds and 1 ms
        // shows 1.
        val secondsLeft = ceil(milliLeft / 1.seconds.inWholeMilliseconds.toDouble()).toInt()
        binding.priceText.text = resources.getQuantityString(
          R.plurals.subscription_purchase_code_sec_countdown_plurals,
          secondsLeft,
          secondsLeft
        )
        binding.codeInput.block()
      }
      // This is reached when minutes are 0, both with and without seconds left, so the input state
      // is cleared even while the input stays blocked.
      purchaseInProgress = false
    } ?: run {
      binding.priceText.isVisible = false
      binding.codeInput.postDelayed(CountdownTask(this, 1), UI_DELAY)
    }
  }

  fun finishPurchase() {
    purchaseInProgress = false
    val activity = activity
    if (activity is SubscriptionsActivity) {
      showToast(this, R.string.subscriptions_success, true)

      // The loop runs one more time than the current back stack size.
      repeat(activity.supportFragmentManager.backStackEntryCount + 1) {
        activity.supportFragmentManager.popBackStack()
      }
    } else {
      // Track Purchase Info
      val purchasePrice = getChannelOfferFromArgs()?.channel?.price ?: getChannelOfferFromArgs()?.pack?.price
      purchasePrice?.let {
        // Any type other than CHANNEL, or a missing offer, gets the "pack_" prefix, so an offer
        // with id 42 of type CHANNEL reports "channel_42".
        val purchaseType = if (getChannelOfferFromArgs()?.type == ChannelOfferType.CHANNEL) {
          "channel_"
        } else {
          "pack_"
        }
        GAEventHelper.onPurchaseEvent(
          it.toLong(),
          null,
          "$purchaseType${getChannelOfferFromArgs()?.id}",
          getChannelOfferFromArgs()?.name,
          "Live TV"
        )
      }

      // Outside SubscriptionsActivity, the caller gets RESULT_OK and the host activity closes.
      activity?.setResult(Activity.RESULT_OK)
      activity?.finish()
    }
  }

  //--------------- Helpers ----------------------//

  constructor()


  /**
   * This has the same body as getChannelOffer. Both use the typed getParcelable on API 33 and up.
   * Below that, the safe cast turns a value of another type into null.
   */
  fun getChannelOfferFromArgs(): ChannelOffer? {
    val arguments = arguments ?: return null
    return if (Build.VERSION.SDK_INT >= 33) {
      arguments.getParcelable(CHANNEL_OFFER_ARG, ChannelOffer::class.java) as ChannelOffer?
    } else {
      arguments.getParcelable<Parcelable>(CHANNEL_OFFER_ARG) as? ChannelOffer
    }
  }

  fun getChannelOffer(): ChannelOffer? {
    val arguments = arguments ?: return null
    return if (Build.VERSION.SDK_INT >= 33) {
      arguments.getParcelable(CHANNEL_OFFER_ARG, ChannelOffer::class.java) as ChannelOffer?
    } else {
      arguments.getParcelable<Parcelable>(CHANNEL_OFFER_ARG) as? ChannelOffer
    }
  }

  fun getPurchaseDeeplink(): DeeplinkPurchaseData? {
    val arguments = arguments ?: return null
    return if (Build.VERSION.SDK_INT >= 33) {
      arguments.getParcelable(DEEPLINK_PURCHASE_ARG, DeeplinkPurchaseData::class.java) as DeeplinkPurchaseData?
    } else {
      arguments.getParcelable<Parcelable>(DEEPLINK_PURCHASE_ARG) as? DeeplinkPurchaseData
    }
  }

  fun getUnsubscribeDeeplink(): DeeplinkUnsubscribeData? {
    val arguments = arguments ?: return null
    return if (Build.VERSION.SDK_INT >= 33) {
      arguments.getParcelable(DEEPLINK_UNSUBSCRIBE_ARG, DeeplinkUnsubscribeData::class.java) as DeeplinkUnsubscribeData?
    } else {
      arguments.getParcelable<Parcelable>(DEEPLINK_UNSUBSCRIBE_ARG) as? DeeplinkUnsubscribeData
    }
  }

  /**
   * The values are kept in the arguments bundle, so they are still there when the fragment is
   * rebuilt through the no-argument constructor.
   */
  constructor(
    channelOffer: ChannelOffer,
    menuTitle: String?,
  ) : this() {
    arguments = Bundle().apply {
      putParcelable(CHANNEL_OFFER_ARG, channelOffer)
      putString(MENU_TITLE_ARG, menuTitle)
    }
  }

  //---------------- Companion --------------------------//
  companion object {
    /**
     * Delay used to refresh view on waiting for the purchase to be confirmed
     */
    private const val UI_DELAY = 600L

    // Arguments
    private const val CHANNEL_OFFER_ARG = "CHANNEL_OFFER_ARG"
    private const val MENU_TITLE_ARG = "MENU_TITLE_ARG"

    // Deeplink Arguments
    private const val DEEPLINK_PURCHASE_ARG = "DEEPLINK_PURCHASE_ARG"
    private const val DEEPLINK_UNSUBSCRIBE_ARG = "DEEPLINK_UNSUBSCRIBE_ARG"
  }
}
