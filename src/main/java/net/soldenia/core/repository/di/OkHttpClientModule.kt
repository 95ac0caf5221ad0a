/*
 * Exposes RetrofitClient.globalOkHttpClient under the GlobalOkHttpClient qualifier, returning
 * whatever that property yields on each call.
 */
package net.soldenia.core.repository.di

import net.soldenia.core.repository.RetrofitClient
import okhttp3.OkHttpClient

object OkHttpClientModule {
    @GlobalOkHttpClient
    fun providesGlobalOkHttpClient(): OkHttpClient = RetrofitClient.globalOkHttpClient
}
