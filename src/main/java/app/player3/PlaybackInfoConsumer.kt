/*
 * Receives picture-in-picture mode changes and writes the new flag into the given Compose state,
 * so readers of that state recompose.
 */
package app.player3

import androidx.compose.runtime.MutableState
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer

class PlaybackInfoConsumer(val state: MutableState<Boolean>) : Consumer<PictureInPictureModeChangedInfo> {
    override fun accept(info: PictureInPictureModeChangedInfo) {
        state.value = info.isInPictureInPictureMode
    }
}
