package net.soldenia.core.repository.di

import Za.i0_2
import Za.j0_2

/**
 * Both providers return j0_2, so only the FlowSharingStarted qualifier tells them apart.
 */
object SharingStartedModule {
    @FlowSharingStarted(StateSharingStarted.LAZY)
    fun provideSharingStartedLazy(): j0_2 =
        i0_2.b

    @FlowSharingStarted(StateSharingStarted.WHILE_SUBSCRIBED)
    fun provideSharingStartedWhileSubscribed(): j0_2 =
        i0_2.a(3, 0L)
}
