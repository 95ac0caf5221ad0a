/*
 * Performs one of two actions on a VodSearchFragment, chosen by kind. Kind 0 focuses the search
 * field and asks for the soft keyboard; any other value shows the result title and grid and hides
 * the empty-state view.
 */
package app.ui.callbacks

import android.view.View
import android.view.inputmethod.InputMethodManager

class SearchViewRunnable : Runnable {
    val kind: Int
    val owner: VodSearchFragment

    constructor(owner: VodSearchFragment, kind: Int) {
        this.owner = owner
        this.kind = kind
    }

    override fun run() {
        when (kind) {
            0 -> {
                owner.binding.editText.requestFocus()
                val inputMethodManager: InputMethodManager? = owner.activity?.getSystemService(InputMethodManager::class.java)
                // The keyboard is requested only after focus has moved to the field. With no
                // activity, the manager is null and nothing is shown.
                inputMethodManager?.showSoftInput(owner.binding.editText, 1)
            }

            else -> {
                owner.binding.searchGridTitle.visibility = View.VISIBLE
                owner.binding.searchGrid.visibility = View.VISIBLE
                owner.binding.emptyContent.visibility = View.GONE
            }
        }
    }
}
