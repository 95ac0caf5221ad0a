package net.soldenia.core.repository.di

import kotlinx.coroutines.flow.SharingStarted

/**
 * Both providers return SharingStarted, so only the FlowSharingStarted qualifier tells them apart.
 */
object SharingStartedModule {
    @FlowSharingStarted(StateSharingStarted.LAZY)
    fun provideSharingStartedLazy(): SharingStarted =
        SharingStarted.Lazily

    @FlowSharingStarted(StateSharingStarted.WHILE_SUBSCRIBED)
    fun provideSharingStartedWhileSubscribed(): SharingStarted =
        SharingStarted.WhileSubscribed()
}
