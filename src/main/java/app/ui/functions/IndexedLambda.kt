/*
 * Bundles many one-argument functions behind one type: the integer picked at construction chooses
 * which branch of invoke runs, covering sequence iteration, focus rules, slide-and-fade
 * transitions, name and character tests, hex formatting and SQL row reading. Some branches build
 * further instances with other kinds and hand them to Compose focus or animation APIs. The
 * argument is cast to whatever the branch expects, so a wrong type throws.
 */
package app.ui.functions

import android.util.Log
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusEnterExitScope
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import app.callback.StateSource
import app.db.SqlStatement
import kotlinx.coroutines.CoroutineDispatcher
import net.soldenia.core.repository.model.Casting
import net.soldenia.stats.config.RetrofitConfig
import net.soldenia.stats.repository.RetrofitClient

/**
 * Several single-argument lambdas sharing one class; [kind] selects the body.
 */
class IndexedLambda(private val kind: Int) : (Any?) -> Any? {

    constructor(source: StateSource) : this(24)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(arg1: Any?): Any? {
        // Kinds outside 0 to 28 return Unit.
        val result = when (kind) {
            0 -> (arg1 as Sequence<*>).iterator()
            1 -> arg1
            2 -> arg1 == null
            3 -> {
                val scope = arg1 as FocusEnterExitScope
                // Only moves to the right are cancelled; other directions pass through.
                if (scope.requestedFocusDirection == FocusDirection.Right) {
                    scope.cancelFocusChange()
                }
                Unit
            }
            4 -> -(arg1 as Int)
            5 -> arg1 as Int
            // Enter slides in from one full height above (kind 4 turns 120 into -120) and exit
            // slides one height down (kind 5 keeps 120), each over 300 ms together with a fade.
            6 -> (slideInVertically(tween(300), IndexedLambda(4) as (Int) -> Int) + fadeIn()) togetherWith
                    (slideOutVertically(tween(300), IndexedLambda(5) as (Int) -> Int) + fadeOut())
            7 -> {
                val properties = arg1 as FocusProperties
                val cancel = FocusRequester.Cancel
                properties.left = cancel
                properties.right = cancel
                Unit
            }
            8 -> {
                val properties = arg1 as FocusProperties
                // Kind 9 returns Cancel for every direction, so each attempt to enter is
                // cancelled.
                properties.enter = IndexedLambda(9) as (FocusDirection) -> FocusRequester
                Unit
            }
            9 -> FocusRequester.Cancel
            // A null name becomes an empty string.
            10 -> (arg1 as Casting).name ?: ""
            11 -> (arg1 as Casting).name ?: ""
            12 -> RetrofitClient.configure(arg1 as RetrofitConfig)
            13 -> (arg1 as Char) == '-'
            14 -> (arg1 as Char) == '-'
            15 -> {
                val c = arg1 as Char
                c == 'T' || c == 't'
            }
            16 -> (arg1 as Char) == ':'
            17 -> (arg1 as Char) == ':'
            18 -> (arg1 as Char) in '0'..'9'
            19 -> true
            20 -> {
                val properties = arg1 as FocusProperties
                properties.onEnter = IndexedLambda(21) as FocusEnterExitScope.() -> Unit
                Unit
            }
            21 -> {
                (arg1 as FocusEnterExitScope).cancelFocusChange()
                Unit
            }
            // Returns null rather than throwing when the argument is not a dispatcher.
            22 -> arg1 as? CoroutineDispatcher
            // Parses the decimal text and pads its hex form to four digits: "255" becomes "00ff";
            // non-numeric text throws.
            23 -> String.format("%04x", (arg1 as String).toInt())
            24 -> throw NotImplementedError()
            25 -> (arg1 as SqlStatement).step()
            26 -> {
                val statement = arg1 as SqlStatement
                buildList {
                    // Reads the first column of every remaining row, narrowing each long to Int.
                    while (statement.step()) {
                        add(statement.getLong(0).toInt())
                    }
                }
            }
            27 -> {
                val direction = arg1 as FocusDirection?
                Log.d("ScheduleRecordingCommonScreen", "focusProperties: exit $direction")
                // Null or any direction other than Enter yields Cancel.
                if (direction == FocusDirection.Enter) FocusRequester.Default else FocusRequester.Cancel
            }
            28 -> {
                val state = arg1 as FocusState
                Log.d("ScheduleRecordingCommonScreen", "onFocusChanged: $state")
                Unit
            }
            else -> Unit
        }
        return result
    }
}
