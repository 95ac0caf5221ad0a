/*
 * Shows one copy step that offers a new record quota. The quota value travels in the fragment
 * arguments. onViewCreated builds a PurchaseScope presenter around the fragment, launches
 * updateQuotaText to fill the description, and wires the button to updateQuotaThenFinish. Both
 * extensions cast the scope's dataSource to this fragment to reach binding and onNextAction.
 */
package app.recording

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import screen.KeyHandleResult
import player.purchase.selection.PurchaseScope
import app.ui.base.PresenterFragment
import kotlinx.coroutines.launch
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentRecordCopyStepBinding
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonView

class RecordCopyStepFragment() : PresenterFragment<PurchaseScope>() {

    /**
     * Not kept in arguments, so a fragment recreated through the no-argument constructor has it
     * null, and the success path then only goes back.
     */
    var onNextAction: (() -> Unit)? = null

    /**
     * The quota goes into the arguments Bundle, so it is still there when the fragment is
     * recreated, unlike onNextAction.
     */
    constructor(nextQuotaArg: Int, onNextAction: (() -> Unit)?) : this() {
        arguments = Bundle().apply {
            putInt("NEXT_QUOTA_ARG", nextQuotaArg)
        }
        this.onNextAction = onNextAction
    }

    val binding: FragmentRecordCopyStepBinding by viewBinding(FragmentRecordCopyStepBinding::bind)

    // Its JVM getter is renamed so that it does not clash with getPresenter().
    @get:JvmName("presenterInstance")
    lateinit var presenter: PurchaseScope
    override fun getOverlayView(): View {
        return binding.button
    }

    /**
     * Only direction 4 is passed up to the parent; every other direction is reported as not
     * handled.
     */
    override fun getTab(direction: Int): KeyHandleResult {
        return when (direction) {
            4 -> KeyHandleResult.TOSUPER
            else -> KeyHandleResult.NOTHANDLED
        }
    }

    override fun getPresenter(): PurchaseScope = this.presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_record_copy_step, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        presenter = PurchaseScope(this)
        // If arguments is null, the description keeps its layout text and the button gets no click
        // listener.
        val nextQuota = arguments?.getInt("NEXT_QUOTA_ARG")
        nextQuota?.let { quota ->
            with(presenter) {
                launch { updateQuotaText(quota) }
            }
            binding.button.setOnClickListener {
                with(presenter) {
                    launch { updateQuotaThenFinish(quota) }
                }
            }
        }

        // Expects this fragment to sit two fragment levels below an UpNextFragment; otherwise
        // requireParentFragment or the cast throws.
        binding.title.setOnClickListener {
            (requireParentFragment().requireParentFragment() as UpNextFragment).onStepBack()
        }
        val overlayView = getOverlayView() as ComposeButtonView
        // post defers the focus request until pending layout work has run.
        overlayView.post {
            overlayView.requestFocus()
        }
    }

}
