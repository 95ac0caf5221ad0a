/*
 * Drives a purchase code change as a two-step flow kept in state. With STATE_ENTER the current
 * code is typed and checked through checkActualCode. Any other state takes the new code, which
 * submitPurchaseCode sends together with the stored current one. The public methods focusCode,
 * showAttemptsLeft and showRemainingDelay take in the check result, the tries left and the lock
 * time, and onError takes failures. refreshScreen keeps the title, buttons and analytics screen
 * name in step with state, and each error clears the code view.
 */
package net.soldenia.androidtv.ui.settings.purchasecode

import app.analytics.events.UpdatePurchasedCode1
import app.analytics.events.UpdatePurchasedCode2
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.activity.addCallback
import app.ui.base.StoppableFragment
import app.badge.ButtonSpecs
import errors.ErrorMapper
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.CodeForgotActivity
import net.soldenia.androidtv.databinding.ActivityEditPurchaseCodeBinding
import net.soldenia.core.repository.ApiException
import app.ui.codes.EditPurchaseCodeViewModel
import app.ui.codes.RepositoryCallback
import snackbar.SnackbarUtils
import analytics.Analytics
import app.badge2.FixedMediumSize

/**
 * Lets the user change the purchase code: the current code is checked first, then the new one is submitted.
 */
class EditPurchaseCodeActivity : StoppableFragment(), RepositoryCallback {

    val binding by lazy { ActivityEditPurchaseCodeBinding.inflate(layoutInflater) }
    private lateinit var presenter: EditPurchaseCodeViewModel

    /**
     * Tries left before the code view locks. At 0, the validate button calls validatePurchaseCode
     * instead of checking the typed code.
     */
    private var retries = 3
    private var state: Int = 0
    /**
     * Set once the new code is submitted so that repeated validate clicks don't resend it; only
     * the no-tries branch of showAttemptsLeft clears it.
     */
    private var isEntering: Boolean = false
    private var purchaseCode: String = ""
    /**
     * Main-thread handler that calls validatePurchaseCode again once a lock delay has passed.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        presenter = EditPurchaseCodeViewModel(this)

        binding.codeView.setNextFocus(binding.buttons)
        // Draws the buttons for the entry state before any result arrives.
        updateButtons()

        binding.root.setOnClickListener { binding.codeView.requestFocus() }
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        binding.codeView.requestFocus()
        // Runs on every return to the screen, not only the first, such as coming back from
        // CodeForgotActivity.
        presenter.validatePurchaseCode()
    }

    override fun onResume() {
        super.onResume()
        trackScreenView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Left from the buttons sends focus back to the code view; other keys fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && binding.buttons.hasFocus()) {
            binding.codeView.requestFocus()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getCleanupHandler(): EditPurchaseCodeViewModel = presenter

    /**
     * Any error drops back to the current-code step and shows the mapped message, or blank text
     * when none is mapped.
     */
    override fun onError(ex: ApiException) {
        state = STATE_ENTER
        refreshScreen()
        val msg = ErrorMapper.fromException(ex).getMessage(this)
        showError(msg ?: "")
    }

    override fun onSuccess() {
        val msg: String = resources.getString(R.string.edit_purchase_code_updated)
        SnackbarUtils.show(this, msg, false)

        finish()
    }

    private fun onValidate() {
        if (retries == 0) {
            presenter.validatePurchaseCode()
        } else if (binding.codeView.getCode().length != 4) {
            val msg: String = resources.getString(R.string.purchase_code_wrong_format)
            showError(msg)
        } else {
            binding.helpView.visibility = View.INVISIBLE
            if (state == STATE_ENTER) {
                // The current code is kept for submitPurchaseCode in the next step.
                purchaseCode = binding.codeView.getCode()

                presenter.checkActualCode(purchaseCode)
            } else {
                // Only the first click sends the code; the in-progress snackbar still shows on
                // each click.
                if (!isEntering) {
                    isEntering = true
                    presenter.submitPurchaseCode(purchaseCode, binding.codeView.getCode())
                }
                val msg: String = resources.getString(R.string.edit_purchase_code_in_progress)
                SnackbarUtils.show(this, msg, false)
            }
        }
    }

    private fun goToCodeForgot() {
        startActivity(Intent(this, CodeForgotActivity::class.java))
    }

    /** The current code was checked: a right one moves on to the new-code step, a wrong one is an error. */
    fun focusCode(isValid: Boolean) {
        if (!isValid) {
            // The null cast picks the ApiException overload, which falls back to the generic error
            // text.
            showError(null as ApiException?)
            return
        }
        // Any state other than the entry one is the new-code step.
        state = STATE_ENTER + 1
        refreshScreen()
        binding.codeView.reset()
        binding.codeView.requestFocus()
    }

    /** An error of the view model, or null for a wrong code that the server didn't explain. */
    fun showError(ex: ApiException?) {
        showError(ex?.let { ErrorMapper.fromException(it).getMessage(this) } ?: resources.getString(R.string.global_generic_error))
    }

    /** The code is locked for [delay] ms more; once the lock is over, the default attempts come back. */
    fun showRemainingDelay(delay: Long) {
        // A positive delay is shown as a lock with 0 tries. A delay of 0 or less ends a lock only
        // when retries had reached 0; for example, a delay of 0 with retries at 2 changes nothing.
        if (delay > 0) {
            showAttemptsLeft(0, delay)
        } else if (retries == 0) {
            retries = DEFAULT_RETRIES
            binding.codeView.reset()
            binding.helpView.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows msg and clears the typed code. After 600 ms it shows the tries left, or it locks the
     * code view at once when none remain.
     */
    internal fun showError(msg: String) {
        binding.helpView.visibility = View.VISIBLE
        binding.helpView.text = msg
        binding.codeView.reset()
        if (retries > 0) {
            binding.codeView.postDelayed(
                {
                    showAttemptsLeft(retries, 0)
                }, 600L,
            )
        } else {
            binding.codeView.lock()
        }
    }

    /**
     * Always returns to the current-code step and stores the given count in retries.
     */
    fun showAttemptsLeft(retries: Int, timestamp: Long) {
        state = STATE_ENTER
        refreshScreen()
        this.retries = retries
        binding.helpView.visibility = View.VISIBLE
        binding.codeView.reset()
        if (this.retries > 0) {
            binding.helpView.text =
                resources.getQuantityString(R.plurals.code_remaining_attempts, this.retries, this.retries)
            binding.codeView.postDelayed(
                {
                    binding.codeView.requestFocus()
                }, 600L,
            )
        } else {
            // With timestamp 0 no lock text is shown and the code view isn't locked, and the check
            // below is posted with no wait.
            if (timestamp > 0) {
                // Lock delay is given in milliseconds and shown in whole minutes
                val minutes: Int = Math.ceil(timestamp.toDouble() / 60000).toInt()
                binding.helpView.text =
                    resources.getQuantityString(R.plurals.code_locked_minutes, minutes, minutes)
                binding.codeView.lock()
            }
            // Calls validatePurchaseCode once the wait is over. isEntering is cleared so that a
            // new code can be submitted again.
            handler.postDelayed({ presenter.validatePurchaseCode() }, timestamp)
            isEntering = false
        }
    }

    /**
     * Forgot code is offered only while the current code is being typed.
     */
    private fun updateButtons() {
        binding.buttons.setButtonsSpecs(
            if (state == STATE_ENTER) {
                listOf(
                    ButtonSpecs(R.string.validate, FixedMediumSize.instance, ::onValidate),
                    ButtonSpecs(R.string.forgot_code, FixedMediumSize.instance, ::goToCodeForgot),
                )
            } else {
                listOf(
                    ButtonSpecs(R.string.validate, FixedMediumSize.instance, ::onValidate),
                )
            },
        )
    }

    internal fun refreshScreen() {
        // Logs a screen view on each refresh, so each change of step counts as a new screen.
        trackScreenView()
        binding.titleView.text = resources.getString(if (state == STATE_ENTER) {
            R.string.edit_purchase_code_title_current
        } else {
            R.string.edit_purchase_code_title_new
        })
        updateButtons()
    }

    private fun trackScreenView() {
        // The screen name follows the step: UpdatePurchasedCode1 for entry, UpdatePurchasedCode2
        // otherwise.
        firebaseAnalytics.logEvent(
            "screen_view",
            Bundle().apply {
                putString(
                    "screen_name",
                    (if (state == STATE_ENTER) UpdatePurchasedCode1 else UpdatePurchasedCode2).screenName,
                )
                putString("screen_class", Analytics::class.java.simpleName)
            },
        )
    }

    companion object {
        /**
         * Only 0 is named; any other value is the new-code step.
         */
        private const val STATE_ENTER: Int = 0

        /** The attempts that a screen starts with. */
        private const val DEFAULT_RETRIES: Int = 3
    }
}
