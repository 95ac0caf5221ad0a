package net.soldenia.core.repository

import net.soldenia.core.repository.api.AppVersionApi
import net.soldenia.core.repository.api.AvatarApi
import net.soldenia.core.repository.api.ChannelApi
import net.soldenia.core.repository.api.DiffusionApi
import net.soldenia.core.repository.api.DrmApi

/**
 * API services built once, on first use, from the RetrofitClient clients: the public ones on
 * instance, the DRM one on rightsInstanceWithMoreLog.
 */
object ApiClient {
    val channelApi: ChannelApi by lazy { RetrofitClient.instance.create(ChannelApi::class.java) }
    val appVersionApi: AppVersionApi by lazy { RetrofitClient.instance.create(AppVersionApi::class.java) }
    val avatarApi: AvatarApi by lazy { RetrofitClient.instance.create(AvatarApi::class.java) }
    val diffusionApi: DiffusionApi by lazy { RetrofitClient.instance.create(DiffusionApi::class.java) }
    val drmApi: DrmApi by lazy { RetrofitClient.rightsInstanceWithMoreLog.create(DrmApi::class.java) }
}
