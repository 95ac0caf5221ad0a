package server

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import dsl.okHttpClient
import dsl.retrofit
import kotlinx.coroutines.runBlocking
import net.soldenia.core.repository.api.EpgApi
import net.soldenia.core.repository.interceptor.CustomHostInterceptor
import net.soldenia.core.repository.interceptor.PlatformInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.converter.moshi.MoshiConverterFactory

/** The programme guide's call reaches the stand-in through the app's custom-server setting, as RetrofitClient joins it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the app's Application is not in the build yet
class CustomServerTest {
    @Test
    fun epgCallReachesTheStandInThroughTheCustomServerSetting() {
        val server = ApiStandIn().start()
        try {
            CustomServerSetting.write(server.url("/").toString())
            // what RetrofitClient.init reads: SharedPrefService.devModeActive() and readCustomApiUrl()
            val prefs = ApplicationProvider.getApplicationContext<Context>()
                .getSharedPreferences(CustomServerSetting.PREFS, Context.MODE_PRIVATE)
            assertTrue(prefs.getBoolean("SHOW_DEBUG_MENU", false))
            val client = okHttpClient {
                addInterceptors(listOf(CustomHostInterceptor(prefs.getString("CUSTOM_SERVER_URL", null)), PlatformInterceptor("androidtv")))
            }
            val api = retrofit("https://api.service.example/api/") {
                this.client = client
                converterFactories = listOf(MoshiConverterFactory.create(Moshi.Builder().build()))
            }.create(EpgApi::class.java)
            val start = System.currentTimeMillis() / 1000 / 3600 * 3600

            val epg = runBlocking { api.getEpg(start) }.body()!!.result!!

            assertEquals("/api/v1/epg/all/$start", server.takeRequest().path)
            assertEquals(setOf("101", "102", "103"), epg.entries!!.keys)
            // each channel has a programme on air at the slot's start
            epg.entries!!.values.forEach { items -> assertTrue(items.any { it.live!!.start!! <= start && it.live!!.end!! > start }) }
        } finally {
            server.shutdown()
        }
    }
}
