/*
 * Runtime-retained qualifier that picks a CoroutineDispatcher provider by its OqeeDispatchers
 * value.
 */
package net.soldenia.core.repository.di

@Retention(AnnotationRetention.RUNTIME)
annotation class Dispatcher(val oqeeDispatcher: OqeeDispatchers)
