@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package layoutnodes

import androidx.compose.runtime.Composer
import androidx.compose.ui.node.ComposeUiNode

/** Layout-node updates that the screens' composable bodies make with an explicit composer. */
object NodeUpdates {
    /**
     * Remembers the node's composite key hash and writes it to the node being emitted; [setter] is
     * ComposeUiNode.SetCompositeKeyHash.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateCompositeKeyHash(keyHash: Int, composer: Composer, value: Int, setter: Any) {
        composer.updateRememberedValue(keyHash)
        composer.apply(value, setter as ComposeUiNode.(Int) -> Unit)
    }
}
