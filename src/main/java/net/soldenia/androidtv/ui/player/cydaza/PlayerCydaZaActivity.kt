package net.soldenia.androidtv.ui.player.cydaza

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import kotlin.math.ceil

import kotlinx.coroutines.launch

import net.soldenia.androidtv.databinding.ActivityCydaZaBinding
import net.soldenia.androidtv.ui.CodeForgotActivity
import net.soldenia.androidtv.ui.settings.cydaza.EditCydaZaActivity

import app.analytics.events.CydaZa
import app.analytics.events.EventKey
import app.ui.base.NavigationHost
import app.ui.base.StoppableFragment
import app.badge.ButtonSpecs
import app.cydaza.CydaZaViewModel
import app.cydaza.VerifyCydaZa
import app.cydaza.checkCodeAvailability
import app.cydaza.checkRateLimitRemainingTime
import app.badge2.FixedMediumSize

class PlayerCydaZaActivity : StoppableFragment(), NavigationHost {
  override fun getEventKey(): EventKey = CydaZa.PARENTAL_CODE

  /** View binding */
  val binding by lazy { ActivityCydaZaBinding.inflate(layoutInflater) }

  private val handler = Handler(Looper.getMainLooper())
  /**
   * Reset to 3 when a lockout ends and set to 0 when one starts.
   */
  @JvmField internal var remainingAttempts = 3
  @JvmField internal var awaitingCode = false
  internal lateinit var presenter: CydaZaViewModel
  private var allowChannelChange = false

  override fun getCleanupHandler(): Any = presenter

  /** On start, ask the presenter for the remaining lock time. */
  override fun onStart() {
    super.onStart()
    presenter.launch { presenter.checkRateLimitRemainingTime() }
  }

  /** On stop, stop displaying the timer */
  override fun onStop() {
    // Drops a pending lockout-end callback too, so attempts stay at 0 until onStart asks again for
    // the remaining time.
    handler.removeCallbacksAndMessages(null)
    super.onStop()
  }

  /**
   * Set the view state to locked, display the remaining time and unlock once it is over.
   *
   * @param remainingMs Remaining lock time in milliseconds
   */
  fun startLockout(remainingMs: Long) {
    remainingAttempts = 0
    showRemainingTime(remainingMs)
    // Once the delay has passed, the attempt count is restored and the message switches back to
    // showing the attempts left.
    handler.postDelayed({
      remainingAttempts = 3
      showRemainingTime(0)
    }, remainingMs)
  }

  /**
   * Clear parental code view. If remaining attempt, display it. Otherwise, display the remaining
   * time (in minutes) and reset `awaitingCode`.
   *
   * @param remainingMs Remaining lock time, in milliseconds
   */
  fun showRemainingTime(remainingMs: Long) {
    binding.messageView.visibility = View.VISIBLE
    binding.codeView.reset()
    if (remainingAttempts > 0) {
      binding.messageView.text =
          resources.getQuantityString(2131820547, remainingAttempts, remainingAttempts)
      // Entry is re-enabled only after 600 ms here, whereas the lockout path re-enables it at
      // once.
      binding.codeView.postDelayed({ awaitingCode = false }, 600L)
      return
    }
    // With no attempts left and no time remaining, the message text is left unchanged and only
    // awaitingCode is reset.
    if (remainingMs > 0) {
      // Partial minutes round up, e.g. 90_000 ms gives 1.5, shown as 2 minutes. Any time left
      // under a minute shows as 1, never 0.
      val remainingMinutes = ceil(remainingMs.toDouble() / 60_000).toInt()
      binding.messageView.text =
          resources.getQuantityString(2131820546, remainingMinutes, remainingMinutes)
      binding.codeView.start()
    }
    awaitingCode = false
  }

  /** Clear the PIN code view and start EditCydaZaActivity. */
  fun openEditCydaZa() {
    binding.codeView.clear()
    binding.codeView.requestFocus()
    awaitingCode = false

    val intent =
        Intent(this, EditCydaZaActivity::class.java)
            .putExtra("PARENTAL_CODE_IS_AVAILABLE", false)
    startActivity(intent)
  }

  /**
   * Set content view, focus the code view, set up the buttons and check whether a parental code is
   * available.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    presenter = CydaZaViewModel(this)

    // Defaults to false when the extra is absent, and then onKeyDown handles no channel keys.
    allowChannelChange =
        intent.getBooleanExtra("ALLOW_CHANNEL_CHANGE", false)
    // Focus leaving the code view goes to the button column.
    binding.codeView.setNextFocus(binding.buttonColumn)
    binding.codeView.requestFocus()

    binding.buttonColumn.setButtonsSpecs(
      ButtonSpecs(2131953020, FixedMediumSize.instance, { finish() }),
      ButtonSpecs(2131952240, FixedMediumSize.instance, ::goToCodeForgot),
    )

    binding.titleView.setOnClickListener { goToCodeForgot() }

    presenter.launch { presenter.checkCodeAvailability() }
  }

  /**
   * If channel change enabled, and channel change event is fired, stop the activity and notify the
   * caller.
   *
   * @param keyCode The pressed key code
   * @param event The key event
   * @return [Boolean] Whether the key event was processed
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    if (!allowChannelChange) {
      return super.onKeyDown(keyCode, event)
    }

    // Both channel keys finish with RESULT_CANCELED, so the caller must read the extra to tell
    // next from previous.
    return when (keyCode) {
      KeyEvent.KEYCODE_PAGE_UP, KeyEvent.KEYCODE_CHANNEL_UP -> {
        setResult(Activity.RESULT_CANCELED, Intent().putExtra("ON_NEXT_CHANNEL", true))
        finish()
        true
      }
      KeyEvent.KEYCODE_PAGE_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN -> {
        setResult(
            Activity.RESULT_CANCELED, Intent().putExtra("ON_PREVIOUS_CHANNEL", true))
        finish()
        true
      }
      else -> super.onKeyDown(keyCode, event)
    }
  }

  fun goToCodeForgot() {
    startActivity(Intent(this, CodeForgotActivity::class.java))
  }

  /**
   * The fourth digit typed sends the code (VerifyCydaZa); [awaitingCode] holds further sends until
   * the answer resets the entry.
   */
  override fun dispatchKeyEvent(event: KeyEvent): Boolean {
    val handled = super.dispatchKeyEvent(event)
    val code = binding.codeView.getCode()
    if (event.action == KeyEvent.ACTION_DOWN && !awaitingCode && code.length == 4) {
      awaitingCode = true
      presenter.launch(block = VerifyCydaZa(presenter, code, null))
    }
    return handled
  }

  companion object
}
