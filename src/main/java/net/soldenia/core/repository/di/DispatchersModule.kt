package net.soldenia.core.repository.di

import Wa.K_2
import Wa.v
import bb.m_2
import db.d_2

/**
 * Each provider carries a Dispatcher qualifier so injection sites pick one.
 */
object DispatchersModule {
    @Dispatcher(OqeeDispatchers.MAIN)
    fun provideMainDispatcher(): v = m_2.a

    @Dispatcher(OqeeDispatchers.IO)
    fun provideIoDispatcher(): v = d_2.c

    @Dispatcher(OqeeDispatchers.DEFAULT)
    fun provideDefaultDispatcher(): v = K_2.a
}
