/*
 * Asks the server to hide a saved playback position, picking both the UserApi endpoint and the
 * request body from the position type.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.PlaybackNpvrPosition
import net.soldenia.core.repository.model.PlaybackPosition
import net.soldenia.core.repository.model.PlaybackPositionType

class PlaybackPositionHideRequest(private val positionType: PlaybackPositionType, private val contentId:String) {
    suspend operator fun invoke(): retrofit2.Response<Response<Any>> {
        val service = RetrofitClient.authInstance.create(UserApi::class.java)
        // NPVR sends contentId as recordId, while VOD and REPLAY send it as programId. The when is
        // used as an expression without an else branch, so adding a PlaybackPositionType value
        // stops compilation until it gets a case here.
        return when (positionType) {
            PlaybackPositionType.NPVR -> service.npvrProgramPositionHide(PlaybackNpvrPosition(recordId = contentId))
            PlaybackPositionType.VOD -> service.vodProgramPositionHide(PlaybackPosition(programId = contentId))
            PlaybackPositionType.REPLAY -> service.replayProgramPositionHide(PlaybackPosition(programId = contentId))
        }
    }
}
