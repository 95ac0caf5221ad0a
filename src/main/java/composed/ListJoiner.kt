/*
 * Folds elements into one string, putting ", " between them, for use by toString.
 */
package composed

import androidx.compose.ui.Modifier

/** Joins together a sequence with ", " for toString() */
class ListJoiner : (String, Modifier.Element) -> String {
    companion object {

        val JOINER: ListJoiner = ListJoiner()
    }

    /**
     * For elements A then B, "" becomes "A", then "A, B".
     */
    override fun invoke(acc: String, element: Modifier.Element): String =
            if (acc.isEmpty()) element.toString() else "$acc, $element"
}
