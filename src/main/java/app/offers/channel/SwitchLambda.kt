/*
 * Runs one of several composable bodies, or one plain callback, chosen by kind. The three fields
 * hold arguments whose types depend on kind and are cast only when invoke runs. A kind paired with
 * arguments of the wrong types fails with a ClassCastException at that point. The secondary
 * constructors put their arguments into the field slots in the order their kind's branch reads
 * them. Of the two call arguments, only kind 5 reads one.
 */
package app.offers.channel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.a_2
import app.util5.DetailPanel
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.h2_2
import content.ScreenData
import details.ItemDetails
import lambdas.EntryActionLambda
import lambdas.EntryContentLambda
import model.ListEntry
import screens.ItemScreen
import shared.IndexedLambda
import state.DetailState
import state.SectionState
import ui.ActionItem
import ui.EntryRow
import ui.LinkText
import ui.TagList
import app.tv.util.TitledLists

// Bodies of several merged lambdas; [kind] selects which one runs.
class SwitchLambda(val switchId: Any?, val contentA: Any?, val contentB: Any?, val kind: Int) {

    /**
     * The extra Int is dropped and only kind is kept.
     */
    constructor(switchId: Any?, contentA: Any?, contentB: Any?, unused: Int, kind: Int) : this(switchId, contentA, contentB, kind)

    /**
     * The state goes to switchId, the items to contentA and the modifier to contentB, which
     * matches the casts in branch 2.
     */
    constructor(items: List<*>, state: SectionState, modifier: Modifier, unused: Int) : this(state, items, modifier, 2)

    /**
     * The title goes to switchId, the modifier to contentA and the tags to contentB, which matches
     * the casts in branch 9.
     */
    constructor(modifier: Modifier, tags: ArrayList<*>, title: String, unused: Int) : this(title, modifier, tags, 9)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(first: Any?, second: Any?): Any {
        when (kind) {
            0 -> TitledLists(switchId as String, contentA as List<*>, contentB as List<*>)
            1 -> {
                val modifier = a_2.b(Modifier, switchId as FocusRequester)
                val entry = contentA as ListEntry
                val title = entry.title
                val onAction = contentB as (Any?) -> Unit
                // Keyed on onAction and entry, so a new click handler is built only when either
                // one changes.
                val onClick = remember(onAction, entry) { EntryActionLambda(onAction, entry, 0) }
                // With no keys, this is created once for this place in the composition and kept
                // afterwards.
                val secondaryAction = remember { IndexedLambda(14) }
                EntryRow(
                    onClick,
                    secondaryAction,
                    title,
                    entry.subtitle,
                    entry.details,
                    modifier,
                    leadingContent = rememberComposableLambda(520871029, true, EntryContentLambda(entry, 0)),
                    trailingContent = rememberComposableLambda(160411318, true, EntryContentLambda(entry, 1)),
                )
            }
            2 -> h2_2.d(contentA as List<*>, switchId as SectionState, contentB as Modifier)
            3 -> DetailPanel(switchId as DetailState, contentA as () -> Unit, contentB as Modifier)
            4 -> I1_2.a(switchId as ItemDetails, contentA as () -> Unit, contentB as () -> Unit)
            5 -> {
                // With progress 0.5, only the float state is updated. With progress 1 and clicked
                // false, onSelectionComplete also runs. It runs again on each later call at 1 for
                // as long as clicked stays false.
                val progress = first as Float
                (contentA as MutableFloatState).floatValue = progress
                val clicked = contentB as MutableState<Boolean>
                val onSelectionComplete = switchId as () -> Unit
                if (progress == 1f && !clicked.value) onSelectionComplete()
            }
            6 -> {
                // The cast keeps the BoxScope receiver so the content can call align and other
                // scope functions inside the Box.
                val content = contentB as @Composable BoxScope.() -> Unit
                Box(modifier = switchId as Modifier, contentAlignment = contentA as Alignment) {
                    content()
                }
            }
            7 -> (switchId as ItemScreen).Content(contentA as ScreenData, contentB as (Any?) -> Unit)
            8 -> LinkText(switchId as String, contentA as Modifier, contentB as () -> Unit)
            9 -> TagList(contentA as Modifier, contentB as ArrayList<*>, switchId as String)
            else -> ActionItem.Content(switchId as ActionItem, contentA as Modifier, contentB as () -> Unit)
        }

        // Every branch's value is thrown away, so the caller always gets Unit.
        return Unit
    }
}
