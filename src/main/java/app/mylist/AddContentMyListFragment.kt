/*
 * Shows a screen whose only content is a button column with one add button, which starts
 * LibraryRecordActivity when pressed. The fragment is never selectable as a tab, consumes every
 * tab request and leaves reload empty, so it keeps no list state of its own. Its presenter is a
 * plain CoroutineScopeHolder that is handed to the base class.
 */
package app.mylist

import android.content.Intent
import app.analytics.events.EventKey
import android.os.Bundle
import android.view.View
import app.ui.base.FullContainerFragment
import app.ui.base.NavigationHost
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import screen.KeyHandleResult
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentAddContentMyListBinding
import app.coroutine.CoroutineScopeHolder
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.ui.library.LibraryRecordActivity

class AddContentMyListFragment :
    FullContainerFragment<CoroutineScopeHolder>(R.layout.fragment_add_content_my_list),
    NavigationHost {
    /**
     * The button column is what the host gets as the overlay view, so it is also what the binding
     * must hold once the view exists.
     */
    override fun getOverlayView(): View? = binding.buttonColumn

    /**
     * Every index returns CONSUMED, so tab navigation requests stop at this fragment.
     */
    override fun getTab(index: Int) = KeyHandleResult.CONSUMED

    override fun getEventKey(): EventKey = EventKey.MyList.MY_LIST
    override fun isTabSelectable() = false

    private val presenter: CoroutineScopeHolder = CoroutineScopeHolder()
    override fun getPresenter() = presenter
    private val binding by viewBinding(FragmentAddContentMyListBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            buttonColumn.setButtonsSpecs(
                buildList {
                    // The column always holds exactly this one add button: it opens the recording
                    // flow (channel, then date).
                    add(ButtonSpecs(2131952632, FixedMediumSize.instance, { startActivity(Intent(requireContext(), LibraryRecordActivity::class.java)) }))
                },
            )
        }
    }

    /**
     * Nothing here depends on loaded data, so a reload has no work to do.
     */
    override fun reload() {
        // do nothing
    }
}
