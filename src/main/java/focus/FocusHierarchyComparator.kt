/*
 * Orders modifier nodes so that focus nodes sort before non-focus nodes. Two focus nodes with
 * different focus modifiers are ordered by sibling index where their root-first ancestor chains
 * first diverge.
 */
package focus

import java.util.Comparator
import modifier.FocusModifier
import modifier.findFocusModifier

object FocusHierarchyComparator : Comparator<ModifierNode> {

    override fun compare(parent: ModifierNode, child: ModifierNode): Int {
        return when {
            isFocusNode(parent) -> {
                if (isFocusNode(child)) {
                    val parentModifier = parent.findFocusModifier()
                    val childModifier = child.findFocusModifier()
                    // Identical modifiers, including both being null, compare equal as 0.
                    if (parentModifier != childModifier) {
                        // Each list holds the modifier and its ancestors, root first
                        val parentAncestors = ArrayList<FocusModifier>(16)
                        var parentNode = parentModifier
                        while (parentNode != null) {
                            // Inserting at index 0 while walking upward leaves the root at index
                            // 0.
                            parentAncestors.add(0, parentNode)
                            parentNode = parentNode.parent
                        }
                        val childAncestors = ArrayList<FocusModifier>(16)
                        var childNode = childModifier
                        while (childNode != null) {
                            childAncestors.add(0, childNode)
                            childNode = childNode.parent
                        }

                        // Example: chains [R, A, B] and [R, C] first differ at index 1, so the
                        // result is A.siblingIndex compared with C.siblingIndex.
                        for (i in 0..minOf(parentAncestors.lastIndex, childAncestors.lastIndex)) {
                            if (parentAncestors[i] != childAncestors[i]) {
                                return parentAncestors[i].siblingIndex.compareTo(childAncestors[i].siblingIndex)
                            }
                        }
                        // Reached when one chain is a prefix of the other, that is, when one
                        // modifier is an ancestor of the other.
                        error("Could not find a common ancestor between the two FocusModifiers.")
                    }
                    0
                } else {
                    -1
                }
            }
            isFocusNode(child) -> {
                1
            }
            else -> 0
        }
    }
}
