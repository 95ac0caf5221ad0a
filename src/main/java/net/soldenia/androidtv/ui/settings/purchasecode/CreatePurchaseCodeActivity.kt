/*
 * Creates a purchase code in two steps on one screen. The first submit stores the typed code and
 * asks for it again. The second submit sends the stored code to AccountViewModel, which answers
 * through onError or onSuccess. The result stays RESULT_CANCELED unless creation succeeds, and the
 * validating flag blocks a second request while one is pending.
 */
package net.soldenia.androidtv.ui.settings.purchasecode

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import app.ui.base.StoppableFragment
import app.util.UiHelpers.Companion.logError
import errors.ErrorMapper
import kotlinx.coroutines.Dispatchers
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.ActivityCreatePurchaseCodeBinding
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import app.ui.codes.AccountViewModel
import app.ui.codes.RepositoryCallback
import snackbar.SnackbarUtils

class CreatePurchaseCodeActivity : StoppableFragment(), RepositoryCallback {

    internal val binding: ActivityCreatePurchaseCodeBinding by lazy {
        ActivityCreatePurchaseCodeBinding.inflate(layoutInflater)
    }
    internal lateinit var presenter: AccountViewModel

    private var purchaseCode: String = ""
    /**
     * 0 while the first code is typed, 1 at the confirmation step.
     */
    private var state: Int = 0
    private var validating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first so that leaving by back or any other path reports cancel; only onSuccess
        // replaces it.
        setResult(Activity.RESULT_CANCELED)
        setContentView(binding.root)
        presenter = AccountViewModel(this, UserRepository, Dispatchers.IO, Dispatchers.Default, Dispatchers.Main)
        binding.codeView.setNextFocus(binding.submitButton)
        binding.submitButton.setOnClickListener {
            if (state == 0) {
                purchaseCode = binding.codeView.getCode()
                state = 1
                binding.titleView.text = resources.getString(R.string.create_purchase_code_confirm_title)
                binding.codeView.reset()
            } else if (!validating) {
                validating = true
                presenter.createPurchaseCode(purchaseCode)
            }
        }

        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    override fun getCleanupHandler(): Any = presenter

    /**
     * Any failure restarts from the first step. state is reset before the title is picked, so the
     * entry title shows along with the mapped message, and the code view is cleared.
     */
    override fun onError(ex: ApiException) {
        validating = false
        state = 0
        binding.titleView.text = resources.getString(
            if (state == 0) R.string.create_purchase_code_enter_title else R.string.create_purchase_code_confirm_title,
        )
        val msg = ErrorMapper.fromException(ex).getMessage(this)
        binding.helpView.visibility = View.VISIBLE
        binding.helpView.text = msg
        binding.codeView.reset()
        logError("CreatePurchaseCodeActivity", "onError", ex)
    }

    /**
     * setResult runs before finish, as it must for the caller to receive RESULT_OK.
     */
    override fun onSuccess() {
        validating = false

        val msg: String = resources.getString(R.string.create_purchase_code_success)
        SnackbarUtils.show(this, msg, false)
        setResult(Activity.RESULT_OK)
        finish()
    }
}
