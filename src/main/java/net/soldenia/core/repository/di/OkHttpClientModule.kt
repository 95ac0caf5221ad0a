package net.soldenia.core.repository.di

import net.soldenia.core.repository.RetrofitClient
import zg.G

/**
 * Delegates to RetrofitClient instead of building a client, keeping configuration there.
 */
object OkHttpClientModule {
    @GlobalOkHttpClient
    fun providesGlobalOkHttpClient(): G = RetrofitClient.globalOkHttpClient
}
