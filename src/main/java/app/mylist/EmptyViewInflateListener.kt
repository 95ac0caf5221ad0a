/*
 * Fills in an empty-list view, inflated from a stub, for one of two owners chosen by type. Both
 * branches bind the layout, store the binding on the owner and set the title from the owner's list
 * type. They show the action button only when that list type has a label. The fragment branch can
 * also move focus to the button.
 */
package app.mylist

import android.view.View
import android.view.ViewStub
import app.clicklisteners.ActionClickListener
import net.soldenia.androidtv.databinding.EmptyMyListLayoutBinding
import net.soldenia.androidtv.ui.main.mylist.mylistSection.MyListSectionActivity

// type 0 fills the empty view of a HomeMyListFragment, any other value the one of a MyListSectionActivity.
class EmptyViewInflateListener(
    val target: Any,
    val type: Int,
) : ViewStub.OnInflateListener {
    override fun onInflate(
        stub: ViewStub,
        inflated: View,
    ) {
        when (type) {
            0 -> {
                val emptyViewBinding = EmptyMyListLayoutBinding.bind(inflated)
                val fragment = target as HomeMyListFragment
                // The binding is stored on the fragment first, because the following lines read it
                // back through that field rather than the local value.
                fragment.emptyViewBinding = emptyViewBinding
                val title = fragment.getMyListType().title
                fragment.emptyViewBinding.emptyContent.setTitle(title)
                val binding = fragment.emptyViewBinding
                val listType = fragment.getMyListType()
                val button = binding.button
                // A null label hides the button and leaves it without a click listener.
                if (listType.buttonLabel == null) {
                    button.visibility = View.GONE
                } else {
                    fragment.getMyListType().buttonLabel?.let { button.setText(it) }
                    // The number passed to ActionClickListener selects the action it runs. The
                    // activity branch below passes a different number.
                    button.setOnClickListener(ActionClickListener(24, fragment, button))
                }

                // Focus moves only when the fragment's shouldRequestFocus flag is set. The
                // activity branch never requests focus.
                if (fragment.shouldRequestFocus) {
                    button.requestFocus()
                }
            }

            else -> {
                val emptyViewBinding = EmptyMyListLayoutBinding.bind(inflated)
                val activity = target as MyListSectionActivity
                // As in the fragment branch, the binding is stored on the activity before the
                // following lines read it back from there.
                activity.emptyViewBinding = emptyViewBinding
                val title = activity.getListType().title
                activity.emptyViewBinding.emptyContent.setTitle(title)
                val binding = activity.emptyViewBinding
                val listType = activity.getListType()
                val button = binding.button
                if (listType.buttonLabel == null) {
                    button.visibility = View.GONE
                } else {
                    activity.getListType().buttonLabel?.let { button.setText(it) }
                    button.setOnClickListener(ActionClickListener(26, activity, button))
                }
            }
        }
    }
}
