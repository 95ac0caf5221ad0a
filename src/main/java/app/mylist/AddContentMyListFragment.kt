package app.mylist

import actions.ActionFunction
import app.analytics.events.MyList
import android.os.Bundle
import android.view.View
import app.ui.base.FullContainerFragment
import app.ui.base.NavigationHost
import buttons.ButtonSpec
import icons.ButtonIcon
import screen.KeyHandleResult
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentAddContentMyListBinding
import app.coroutine.CoroutineScopeHolder
import by.kirich1409.viewbindingdelegate.viewBinding

class AddContentMyListFragment :
    FullContainerFragment<CoroutineScopeHolder>(R.layout.fragment_add_content_my_list),
    NavigationHost {
    override val progressBarId: View?
        get() = binding.buttonColumn

    /**
     * Every key code is reported as consumed, whatever its value.
     */
    override fun tabIndex(keyCode: Int) = KeyHandleResult.CONSUMED

    override val topBarState = MyList.MY_LIST
    override val tabSelectable = false

    override val model: CoroutineScopeHolder = CoroutineScopeHolder()
    private val binding by viewBinding(FragmentAddContentMyListBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            buttonColumn.setButtonsSpecs(
                buildList {
                    // The column always holds exactly this one add button.
                    add(ButtonSpec(2131952632, ButtonIcon.ADD, ActionFunction(this@AddContentMyListFragment, 5)))
                },
            )
        }
    }

    /**
     * The screen has no state to refresh on update.
     */
    override fun atUpdate() {
        // do nothing
    }
}
