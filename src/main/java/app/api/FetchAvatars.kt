/*
 * Fetches avatars through AvatarApi.getAvatars using RetrofitClient.instance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.AvatarApi

suspend fun fetchAvatars() =
    RetrofitClient.instance.create(AvatarApi::class.java).getAvatars()
