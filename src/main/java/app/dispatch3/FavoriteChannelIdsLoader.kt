package app.dispatch3

/**
 * Loader for favorite channel identifiers of the authenticated user.
 */
internal class FavoriteChannelIdsLoader(private val viewModel: LivePlayerPresenter) {
    /**
     * Failures propagate to the caller; ChannelRightsFilter turns them into an empty favorites
     * list.
     */
    suspend fun load(): List<String> = viewModel.userRepository.getFavoriteChannelIds()
}
