package app.ui.effects

import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer

/**
 * What a DisposableEffect leaves behind for the picture-in-picture listener (kind 6, the only kind
 * the callers build): disposing removes the listener from the activity it was added to.
 */
class DisposableCleanup(
    val kind: Int,
    private val activity: ComponentActivity,
    private val listener: Consumer<PictureInPictureModeChangedInfo>,
) : DisposableEffectResult {
    override fun dispose() {
        activity.removeOnPictureInPictureModeChangedListener(listener)
    }
}
