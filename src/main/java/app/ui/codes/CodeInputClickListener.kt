/*
 * Handles clicks on the purchase-code creation screen, with the mode fixed at construction picking
 * the behavior. Mode 0 acts as confirm: it checks that four characters were entered, stores the
 * first entry and asks for it again, then compares the two entries and launches an update from the
 * default code when they match. Any other mode acts as back: it closes the activity on the first
 * step, or returns to that step with the first code restored. The step, the first code and the
 * submitting flag live on the activity and are shared with it.
 */
package app.ui.codes

import android.view.View
import kotlinx.coroutines.launch
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.settings.purchasecode.CreatePurchaseCodeActivity
import toast.ToastHelper

class CodeInputClickListener(private val activity: CreatePurchaseCodeActivity, private val mode: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
	            // Any length other than exactly four, including an empty input, shows the length
	            // error and stays on the current step.
	            if (activity.binding.codeInput.getCode().length != 4) {
		            val msg = activity.resources.getString(R.string.code_must_have_length)
		            activity.binding.errorText.also {
			            it.visibility = View.VISIBLE
			            it.text = msg
		            }
		            activity.binding.codeInput.showError()
	            } else {
                    activity.binding.errorText.visibility = View.INVISIBLE
                    if (activity.step == 0) {
                        activity.firstCode = activity.binding.codeInput.getCode()
                        activity.step = 1
	                    activity.binding.title.text = activity.resources.getString(
		                    if (activity.step == 0) R.string.feature_buy_code else R.string.replay_code
	                    )
	                    activity.binding.codeInput.clear()
                        activity.binding.codeInput.requestFocus()
                    } else {
                        val newCode = activity.binding.codeInput.getCode()
                        if (activity.firstCode != newCode) {
                            activity.binding.codeInput.showError()
                            val err = activity.resources.getString(R.string.code_not_match)
                            ToastHelper.show(activity, err, true)
                        } else {
                            // The submitting flag keeps repeated clicks from launching a second
                            // update, but the waiting toast below still shows on every matching
                            // click.
                            if (!activity.isSubmitting) {
                                activity.isSubmitting = true
                                val presenter = activity.presenter
                                // the code is created from the default "0000"
                                presenter.launch(presenter.dispatcher) {
                                    presenter.updatePurchaseCode("0000", newCode)
                                }
                            }
	                        val msg = activity.resources.getString(R.string.password_update_waiting)
	                        ToastHelper.show(activity, msg, false)
                        }
                    }
                }
            }
            else -> {
                if (activity.step == 0) {
                    activity.finish()
                } else {
                    activity.step = 0
	                activity.binding.title.text = activity.resources.getString(
		                if (activity.step == 0) R.string.feature_buy_code else R.string.replay_code
	                )
	                activity.binding.codeInput.setText(activity.firstCode)
                }
            }
        }
    }

}
