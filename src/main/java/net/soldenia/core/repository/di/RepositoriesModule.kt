/*
 * Hands out the repositories and the profile error mapper to their consumers. Each repository
 * provider returns the Kotlin object named by its own return type, so repeated calls always yield
 * the same shared instance. No state is held by the module, and calls can come in any order.
 */
package net.soldenia.core.repository.di

import app.util4.ProfileErrorMapper
import net.soldenia.core.repository.AvatarRepository
import net.soldenia.core.repository.ChannelRepository
import net.soldenia.core.repository.DiffusionRepository
import net.soldenia.core.repository.EpgRepository
import net.soldenia.core.repository.PageRepository
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.repository.SearchContentRepository
import net.soldenia.core.repository.SearchRepository
import net.soldenia.core.repository.StatRepository
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.VodRepository

/**
 * Adding a repository means adding one more provider whose return type matches the object it
 * returns. Changing a provider to build instances would end the sharing that callers of the other
 * providers get.
 */
object RepositoriesModule {

    fun providePageRepository(): PageRepository = PageRepository

    fun provideUserRepository(): UserRepository = UserRepository

    fun provideAvatarRepository(): AvatarRepository = AvatarRepository

    fun provideChannelRepository(): ChannelRepository = ChannelRepository

    fun provideDiffusionRepository(): DiffusionRepository = DiffusionRepository

    fun provideReplayRepository(): ReplayRepository = ReplayRepository

    fun provideEpgRepository(): EpgRepository = EpgRepository

    fun provideSubscriptionRepository(): SubscriptionRepository = SubscriptionRepository

    fun provideVodRepository(): VodRepository = VodRepository

    fun provideSearchRepository(): SearchRepository = SearchRepository

    fun provideStatRepository(): StatRepository = StatRepository

    /**
     * SearchContentRepository and SearchRepository are separate objects, so state held in one is
     * not seen through the other.
     */
    fun provideSearchContentRepository(): SearchContentRepository = SearchContentRepository

    /**
     * Unlike the repository providers, this one builds a new ProfileErrorMapper each time it is called, so
     * callers never share an instance.
     */
    fun provideErrorReportFunction(): ProfileErrorMapper = ProfileErrorMapper()
}
