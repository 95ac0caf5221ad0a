/*
 * Maps each OqeeDispatchers constant to the matching kotlinx.coroutines dispatcher through the
 * Dispatcher qualifier, since all three providers share the CoroutineDispatcher return type.
 */
package net.soldenia.core.repository.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatchersModule {
    @Dispatcher(OqeeDispatchers.MAIN)
    fun provideMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    @Dispatcher(OqeeDispatchers.IO)
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Dispatcher(OqeeDispatchers.DEFAULT)
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
}
