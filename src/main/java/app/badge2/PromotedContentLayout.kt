package app.badge2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayoutScope
import app.theme.ColorPalette

/**
 * Emits promoted_content, container, up_arrow and down_arrow, each tagged with a layout id. The
 * constraint bodies 0 and 1 in ComposeLambdaDispatcher look these up by the same strings, so
 * renaming one here breaks placement.
 */
@OptIn(ExperimentalMotionApi::class)
class PromotedContentLayout(
    val contentTracker: MutableState<Unit>,
    val scope: MotionLayoutScope,
    val compositionSource: Ref<*>,
    val promotedContent: @Composable BoxScope.() -> Unit,
    val containerContent: @Composable BoxScope.() -> Unit
) : (Any?, Any?, Any?) -> Any? {

    // The motion layout's content as plain composable source; invoke hands it the scope, composer and flags it is
    // given.
    private val content: @Composable MotionLayoutScope.() -> Unit = {
        // contentTracker is written on every invocation, not only on the first.
        contentTracker.value = Unit
        // compositionSource (Unknown to Content) is MotionLayout's own bookkeeping: the library's MotionLayout
        // sets it around this content itself, its CompositionSource type being internal to it.
        // Each child box gets its own non-propagating top-start policy, so the two boxes never
        // share one.
        Box(Modifier.layoutId("promoted_content"), contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
            promotedContent()
        }
        Box(Modifier.layoutId("container"), contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
            containerContent()
        }
        // Both arrows share ColorPalette.iconTint and have a null content description.
        val tint = ColorPalette.iconTint
        Icon(Icons.Filled.KeyboardArrowUp, null, Modifier.layoutId("up_arrow"), tint)
        Icon(Icons.Filled.KeyboardArrowDown, null, Modifier.layoutId("down_arrow"), tint)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(motionScope: Any?, composer: Any?, changed: Any?): Any? =
        (content as (Any?, Any?, Any?) -> Any?).invoke(motionScope, composer, changed)
}
