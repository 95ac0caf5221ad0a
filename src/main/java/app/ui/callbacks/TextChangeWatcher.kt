/*
 * Handles text changes only in afterTextChanged, where kind picks both the owner type and the
 * behaviour. Kinds 0 and 2 pass the whole text, or an empty string for null, to a search
 * presenter. Kind 1 keeps a DigitEditText to a single digit. Any other kind restarts a search
 * coroutine on the SearchFragment presenter.
 */
package app.ui.callbacks

import kotlinx.coroutines.launch

import android.text.Editable
import android.text.TextWatcher

import app.search.SearchFragment
import app.search.SearchLoader
import app.home2.VodPortalSearchFragment
import app.tv.ui.DigitEditText

class TextChangeWatcher : TextWatcher {
    val kind: Int
    val owner: Any

    constructor(owner: Any, kind: Int) {
        this.owner = owner
        this.kind = kind
    }

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> (owner as VodSearchFragment).run { getPresenter().openProgram(editable?.toString() ?: "")
            }

            1 -> (owner as DigitEditText).apply {
                    val text: String = editable?.toString() ?: ""
                    // Clearing the field only resets digitValue. For two characters, typing 7 into
                    // a field holding 3 gives "37", which is cut to "7"; that setText runs this
                    // watcher again with one character, and that pass stores the digit.
                    if (text.isEmpty() && digitValue != null) {
                        digitValue = null
                    } else if (text.length > 1) {
                        // Keep only the newly typed digit
                        setText(text.substring(1, 2))
                    } else if (text.length == 1 && !text.equals("*")) {
                        // "*" is excluded above, so a single digit is expected here; any other
                        // single character makes toInt throw NumberFormatException.
                        val parsedValue: Int = text.toInt()
                        // Focus moves on only when the digit changes. Retyping the same digit
                        // keeps focus but still restarts the delay below.
                        if (digitValue == null || parsedValue != digitValue) {
                            digitValue = text.toInt()
                            nextFocus?.requestFocus()
                        }
                        // Restart the delayed runnable
                        removeCallbacks(repeatRunnable)
                        postDelayed(
                            repeatRunnable,
                            style.delayMillis
                        )
                    }
                    // After every change the cursor goes to the end of the text, and the previous
                    // field's digit is masked.
                    setSelection(length())
                    previousDigit?.maskDigit()
                }

            2 -> (owner as VodPortalSearchFragment).run {
                    presenter.openProgram(editable?.toString() ?: "")
                }
            else -> (owner as SearchFragment).presenter.run {
                val query = editable?.toString()
                // The earlier job is cancelled before the next one is launched and stored, so
                // searchJob always points at the latest query's loader. A null text reaches
                // SearchLoader as null.
                searchJob?.cancel(null)
                searchJob = launch(ioDispatcher) { SearchLoader(true, query, this@run).run() }
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        // Unecessary
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Unecessary
    }
}
