/*
 * Binary-retained marker qualifier for the OkHttpClient exposed by OkHttpClientModule.
 */
package net.soldenia.core.repository.di

@Retention(AnnotationRetention.BINARY)
annotation class GlobalOkHttpClient
