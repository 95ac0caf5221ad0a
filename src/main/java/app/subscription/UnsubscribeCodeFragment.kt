/*
 * Screen where the user types a 4-digit code to cancel the subscription picked in
 * SubscriptionsActivity. The unsubscribe button checks the code, sets isSubmitted and hands the
 * ids, code and NOW_ARG flag to the presenter on its default dispatcher. onUnsubscribed and
 * onUnsubscribeFinished both pop back to the subscriptions list and clear isSubmitted.
 * showCountdown shows either the attempts left or a lockout in minutes, and onStart waits out any
 * remaining retry delay before calling it.
 */
package app.subscription

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.core.view.isVisible
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.lifecycle.lifecycleScope
import app.ui.subscription.SvodSubscriptionItem
import app.ui.subscription.TvSubscriptionItem
import app.toast.makeToast
import screen.KeyHandleResult
import app.ui.base.PresenterFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentSettingsUnsubscriptionCodeBinding
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity

class UnsubscribeCodeFragment : PresenterFragment<SubscriptionViewModel>(R.layout.fragment_settings_unsubscription_code) {
    override fun getOverlayView(): View?
        = null

    /**
     * The viewBinding delegate binds from the fragment's view, so it can only be used while that
     * view exists.
     */
    val binding: FragmentSettingsUnsubscriptionCodeBinding by viewBinding(FragmentSettingsUnsubscriptionCodeBinding::bind)

    /**
     * Built once with the fragment instance itself; getPresenter returns this same object to the
     * base class.
     */
    @JvmField val presenter = SubscriptionViewModel(this)
    override fun getPresenter(): SubscriptionViewModel = presenter

    /**
     * Guards unsubscribe against a second send. It is cleared when the picked row can't be sent or
     * when popSubscriptionsBack runs.
     */
    var isSubmitted = false
    /**
     * Starts at 3. While it is above 0, showCountdown shows the plural for this count; at 0 it
     * switches to the lockout message.
     */
    @JvmField var attemptsLeft = 3

    /**
     * Main-thread handler; onStop clears every callback and message queued on it.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())

    override fun getTab(keyCode: Int): KeyHandleResult = when {
        // Left from the button list jumps back to the code input and consumes the key; every other
        // key goes to the parent's handling.
        keyCode == KeyEvent.KEYCODE_DPAD_LEFT && binding.buttonList.hasFocus() -> {
            binding.codeInput.requestFocus()
            KeyHandleResult.CONSUMED
        }
        else -> KeyHandleResult.TOSUPER
    }

    override fun onStart() {
        super.onStart()
        // If the retry policy still has lock time left, waits it out, then calls showCountdown(0).
        // That clears the input and sets no new text unless attempts remain.
        presenter.launch {
            val remaining = presenter.retryPolicy.remainingDelay()
            if (remaining > 0) {
                withContext(presenter.ioDispatcher) {
                    delay(remaining)
                    showCountdown(0L)
                }
            }
        }
    }

    override fun onStop() {
        handler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The code input passes focus on to the button list and starts focused, so the user can
        // type at once.
        binding.codeInput.setNextFocus(binding.buttonList)
        binding.codeInput.requestFocus()
        // Two buttons: one sends the code, the other shows the forgotten-code dialog.
        binding.buttonList.setButtonsSpecs(
            ButtonSpecs(R.string.subscription_unsubscribe, FixedMediumSize.instance, ::unsubscribe),
            ButtonSpecs(R.string.subscription_code_failed_forgot, FixedMediumSize.instance, ::goToCodeForgot)
        )

        // Tapping the title acts like Back.
        binding.title.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
    }

    private fun goToCodeForgot() {
        AlertDialog.newInstance(this, R.string.subscription_code_failed_title, R.string.subscription_code_failed_message, true).show(childFragmentManager)
    }

    /**
     * The unsubscribe button: sends the typed code for the subscription picked on the
     * subscriptions screen (an offer, now or at its end as NOW_ARG says, or an SVOD service). A
     * code that isn't 4 digits shakes the input; a second press while one is sent does nothing.
     */
    private fun unsubscribe() {
        if (isSubmitted) return
        val code = binding.codeInput.getCode()
        // Rejects anything but exactly four digits, such as "12a4" or "123". The flag stays false,
        // so the user can retry.
        if (code.length != 4 || !code.all { it.isDigit() }) {
            binding.codeInput.shake()
            return
        }
        // Set before launching, so presses during the request return early at the top.
        isSubmitted = true
        // Missing arguments or a missing key give false, so the offer is not cancelled at once.
        val now = arguments?.getBoolean("NOW_ARG") ?: false
        when (val item = (activity as? SubscriptionsActivity)?.selectedSubscription) {
            is TvSubscriptionItem -> {
                val id = item.subscription.id
                val type = item.subscription.type
                // An offer without an id or type can't be sent; the flag is cleared so another
                // press can try again.
                if (id == null || type == null) {
                    isSubmitted = false
                    return
                }
                presenter.launch(presenter.defaultDispatcher) { presenter.unsubscribeOffer(id, type, code, now) }
            }
            is SvodSubscriptionItem -> presenter.launch(presenter.defaultDispatcher) { presenter.unsubscribeService(item.serviceId, code) }
            else -> isSubmitted = false
        }
    }

    /** The unsubscription went through: the rights are refreshed and the subscriptions screen comes back. */
    fun onUnsubscribed() {
        // In the activity's scope: popping this fragment stops the presenter's coroutines.
        requireActivity().lifecycleScope.launch { rightsRefreshLauncher(presenter) }
        popSubscriptionsBack()
    }

    /** The subscription is already gone or being cancelled: back to the subscriptions screen. */
    fun onUnsubscribeFinished() = popSubscriptionsBack()

    /**
     * Shows a toast and re-arms the unsubscribe button. It then calls popBackStack once for each
     * back-stack entry plus one more (i runs from 0 to count), so 2 entries give 3 calls. The
     * count is read once up front because popBackStack only queues the pop.
     */
    fun popSubscriptionsBack() {
        makeToast(requireContext(), getString(2131952945), true).show()
        isSubmitted = false
        (activity as? SubscriptionsActivity)?.let { fragActivity ->
            val count = fragActivity.supportFragmentManager.backStackEntryCount
            if (count >= 0) {
                var i = 0
                while (true) {
                    fragActivity.supportFragmentManager.popBackStack()
                    if (i == count) break
                    i++
                }
            }
        }
    }

    /**
     * deadline is a remaining time in milliseconds, rounded up to whole minutes: 90000 ms shows 2
     * minutes. When attempts remain, the lockout branch is skipped. With no attempts and a
     * deadline of 0, the message is only made visible and the input cleared.
     */
    fun showCountdown(deadline: Long) {
        binding.message.isVisible = true
        binding.codeInput.clear()
        if (attemptsLeft > 0) {
            binding.message.text = resources.getQuantityString(R.plurals.subscription_code_failed_attempts, attemptsLeft, attemptsLeft)
            // Posted on the input view rather than on handler, so onStop's
            // removeCallbacksAndMessages does not cancel it.
            binding.codeInput.postDelayed(ViewFocusRunnable(this, 2), 600)
        } else if (deadline > 0) {
            val minutes = (Math.ceil(deadline.toDouble() / 60000L)).toInt()
            binding.message.text = resources.getQuantityString(R.plurals.subscription_code_failed_minutes, minutes, minutes)
            binding.codeInput.disable()
        }
    }

    companion object {
        /**
         * Pause in milliseconds that rightsRefreshLauncher waits before refreshing the rights.
         */
        const val REFRESH_RIGHTS_DELAY = 1500L
    }
}
