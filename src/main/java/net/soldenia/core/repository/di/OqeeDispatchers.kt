/*
 * Keys for the Dispatcher qualifier, one for each DispatchersModule provider.
 */
package net.soldenia.core.repository.di

enum class OqeeDispatchers {
    DEFAULT, IO, MAIN
}
