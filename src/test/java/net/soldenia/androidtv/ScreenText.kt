/*
 * Walks the view tree depth first from a root, dropping any view that is not VISIBLE along with
 * its whole subtree. It collects non-empty TextView text and, for each Compose host, the Text
 * values of its semantics tree, parents before children.
 */
package net.soldenia.androidtv

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The text a person would see: TextViews, and Text nodes of every Compose root, in tree order. */
object ScreenText {
    fun collect(root: View): List<String> {
        val out = ArrayList<String>()
        walk(root, out)
        return out
    }

    private fun walk(v: View, out: MutableList<String>) {
        // INVISIBLE and GONE both prune the view and everything under it.
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is ViewRootForTest) {
            // The unmerged tree keeps each Text node separate; semantics nodes are not filtered by
            // visibility.
            walkSemantics(v.semanticsOwner.unmergedRootSemanticsNode, out)
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), out)
    }

    private fun walkSemantics(node: SemanticsNode, out: MutableList<String>) {
        // A node's Text is a list of AnnotatedStrings, and each one's plain text is added.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
        node.children.forEach { walkSemantics(it, out) }
    }
}
