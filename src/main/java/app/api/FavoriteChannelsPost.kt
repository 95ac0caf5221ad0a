/*
 * Wraps the given channel ids in a FavoriteChannels body and sends it with postFavoriteChannels on
 * a UserApi proxy from RetrofitClient.authInstance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.FavoriteChannels

suspend fun favoriteChannelsPost(channelIds: List<String>) =
    RetrofitClient.authInstance
        .create(UserApi::class.java)
        .postFavoriteChannels(FavoriteChannels(channelIds))
