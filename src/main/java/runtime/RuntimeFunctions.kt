@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package runtime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import kotlinx.coroutines.CoroutineScope

/** Compose runtime calls that the screens' composable bodies make with an explicit composer. */
@Suppress("UNCHECKED_CAST")
object RuntimeFunctions {
    /**
     * Sets [value] on the layout node being emitted when it differs from the last one (Updater.set);
     * [block] is one of ComposeUiNode's setters.
     */
    fun <V> setNodeValue(block: Any, composer: Composer, value: V) {
        Updater<ComposeUiNode>(composer).set(value, block as ComposeUiNode.(V) -> Unit)
    }

    /** Runs the suspending [effect] while [key] stays the same (LaunchedEffect). */
    fun launchedEffect(effect: Function2<Any?, Any?, Any?>, composer: Composer, key: Any?) {
        val block = effect as suspend CoroutineScope.() -> Unit
        val body: @Composable () -> Unit = { LaunchedEffect(key, block) }
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
