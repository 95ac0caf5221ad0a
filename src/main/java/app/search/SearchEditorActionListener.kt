/*
 * Hides the soft keyboard when the search field's keyboard sends its previous action, and returns
 * true so the action counts as handled. Every other action returns false, leaving it to default
 * handling. The fragment argument is accepted but never stored.
 */
package app.search

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText

class SearchEditorActionListener(
    searchFragment: SearchFragment,
    private val editText: AppCompatEditText
) : TextView.OnEditorActionListener {

  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    return when (actionId) {
      EditorInfo.IME_ACTION_PREVIOUS -> {
        with(editText) {
          val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
          imm.hideSoftInputFromWindow(windowToken, 0)
        }
        true
      }
      else -> false
    }
  }
}
