package net.soldenia.core.services

import android.app.Application
import java.time.LocalDateTime
import java.time.ZoneId
import net.soldenia.core.model.PromosData
import net.soldenia.core.repository.model.Promo
import net.soldenia.core.services.providers.PromoProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromoServiceTest {
    private fun at(hour: Int, minute: Int = 0): Long =
        LocalDateTime.of(2024, 5, 10, hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    private fun serviceWith(promos: Map<String, PromosData>) = PromoService.apply {
        init(object : PromoProvider {
            override fun getAllPromos() = promos
            override fun getPromos(channelId: String) = promos[channelId]
        })
    }

    @Test
    fun channelIsAvailableOnlyDuringAPromoWindowOfItsOwn() {
        val service = serviceWith(
            mapOf(
                "c1" to PromosData(listOf(Promo("t", "2024-05-01", "2024-05-31", "10:00:00", "12:00:00"))),
                // A promo missing its daily end time never counts.
                "c2" to PromosData(listOf(Promo("t", "2024-05-01", "2024-05-31", "10:00:00", null))),
            ),
        )

        assertTrue(service.isAvailableAt("c1", at(11)))
        assertFalse(service.isAvailableAt("c1", at(13)))
        assertFalse(service.isAvailableAt("c2", at(11)))
        assertFalse(service.isAvailableAt("unknown", at(11)))
    }
}
