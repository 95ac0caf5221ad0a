/*
 * Keys for FlowSharingStarted: LAZY selects SharingStarted.Lazily and WHILE_SUBSCRIBED selects
 * SharingStarted.WhileSubscribed().
 */
package net.soldenia.core.repository.di

enum class StateSharingStarted {
    LAZY, WHILE_SUBSCRIBED
}
