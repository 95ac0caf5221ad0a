/*
 * Fetches favorite channel ids from the view model's userRepository and returns them as a Set,
 * dropping duplicates.
 */
package mosaic2

private suspend fun MosaicViewModel.loadFavoriteIds(): Set<String> = userRepository.getFavoriteChannelIds().toSet()
