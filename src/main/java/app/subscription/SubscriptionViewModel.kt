/*
 * Backs the unsubscribe-code screen. The constructor wires a purchase-code retry delay kept in
 * shared preferences, the subscription repository, and the dispatchers. handleError maps the code
 * of an ApiException to one of three outcomes: unsubscribe finished, a countdown with attempts
 * left, or ErrorActivity. It casts owner to UnsubscribeCodeFragment, so it only works on an
 * instance built from that constructor.
 */
package app.subscription

import app.config.ContentFormatter
import app.coroutine.CoroutineScopeHolder
import android.content.Intent
import app.ui.base.PresenterFragment
import app.ui.codes.RetryDelay
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.BaseRepository
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService

class SubscriptionViewModel : CoroutineScopeHolder {

  internal val retryPolicy: RetryDelay
  internal val owner: PresenterFragment<*>
  internal val repository: BaseRepository
  internal val defaultDispatcher: CoroutineDispatcher
  internal val ioDispatcher: CoroutineDispatcher
  internal val mainDispatcher: Any

  /**
   * ViewModel constructor for [UnsubscribeCodeFragment]: here [defaultDispatcher] is the IO dispatcher,
   * [ioDispatcher] the main one and [mainDispatcher] holds the rights token.
   */
  constructor(owner: UnsubscribeCodeFragment) : super() {
    val service = SharedPrefService
    val rightsToken = TokenService.rightsToken
    // The ban lift date is written and read through SharedPrefService, so a purchase-code ban is
    // kept outside this object.
    this.retryPolicy = RetryDelay({ service.writePurchaseCodeBanLiftDate(it) }, { service.readPurchaseCodeBanLiftDate() })
    this.owner = owner
    this.repository = SubscriptionRepository
    this.defaultDispatcher = Dispatchers.IO
    this.ioDispatcher = Dispatchers.Main
    this.mainDispatcher = rightsToken
  }

  /** Shows the outcome of a failed unsubscribe call on [owner]. */
  internal suspend fun handleError(apiException: ApiException) {
    val fragment = owner as UnsubscribeCodeFragment
    val attemptsLeft: Int
    val delay: Long
    when (apiException.code) {
      "subscription_not_found", "unsubscribe_ongoing" -> {
        runBlocking { SharedPrefService.writePurchaseCodeBanLiftDate(null) }
        fragment.onUnsubscribeFinished()
        return
      }
      "code_rate_limit", "bad_purchase_code" -> {
        // A missing badPurchaseCode counts as zero attempts left, so code_rate_limit always goes
        // to the delay branch.
        attemptsLeft = apiException.badPurchaseCode?.attemptsLeft ?: 0
        delay = if (attemptsLeft == 0) {
          // The wait time is taken from the bad-code payload first, then from the rate-limit
          // payload. scheduleDelay turns it into the delay shown by the countdown.
          val waitTime = apiException.badPurchaseCode?.waitTime ?: apiException.codeRateLimit?.waitTime
          (retryPolicy as RetryDelay).scheduleDelay(waitTime)
        } else {
          0L
        }
      }
      else -> {
        val context = fragment.context
        if (context != null) {
          // If the fragment has no context, nothing is reset and no error screen opens.
          fragment.isSubmitted = false
          fragment.startActivity(Intent(context, ErrorActivity::class.java).putExtra("API_EXCEPTION_KEY", apiException))
        }
        return
      }
    }
    fragment.attemptsLeft = attemptsLeft
    fragment.showCountdown(delay)
    // At zero attempts, ViewFocusRunnable is posted with the same delay as the countdown. For
    // example, a delay of 30000 runs it 30 seconds later.
    if (fragment.attemptsLeft == 0) {
      fragment.handler.postDelayed(ViewFocusRunnable(fragment, 1), delay)
    }
  }
}
