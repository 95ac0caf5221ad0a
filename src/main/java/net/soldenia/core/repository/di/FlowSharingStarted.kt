/*
 * Binary-retained qualifier that picks a SharingStarted provider by its StateSharingStarted value.
 */
package net.soldenia.core.repository.di

@Retention(AnnotationRetention.BINARY)
annotation class FlowSharingStarted(val stateSharingStarted: StateSharingStarted)
