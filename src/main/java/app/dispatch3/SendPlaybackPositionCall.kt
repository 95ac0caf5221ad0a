package app.dispatch3

import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.PlaybackPositionType

internal suspend fun sendPlaybackPositionCall(
    presenter: PlaybackPlayerPresenter,
    positionType: PlaybackPositionType,
    programId: String?,
    position: Int?
) {
    // A null position or programme id throws NullPointerException here, which the caller's ApiException handler
    // does not catch.
    UserRepository.sendPlaybackPosition(positionType, position!!, programId!!)
}
