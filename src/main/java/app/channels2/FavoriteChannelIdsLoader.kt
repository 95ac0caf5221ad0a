/*
 * Returns the user's favorite channel ids from the view model's user repository.
 */
package app.channels2

internal class FavoriteChannelIdsLoader(private val viewModel: PlayerViewModel) {
    suspend fun load(): List<String> {
        return viewModel.userRepository.getFavoriteChannelIds()
    }
}
