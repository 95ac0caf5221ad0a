package app.home

/** Loads the playback info of [contentId] with the current parental token. */
public suspend fun PageViewModel.fetchVodPlaybackInfo(contentId: String) =
    userRepository.getVodPlaybackInfo(contentId, null, parentalTokenService.parentalToken, null)
