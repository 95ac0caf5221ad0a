/*
 * Emits the ids of promos as their state changes fall due, and answers whether a channel's promo
 * is available at a given time. init must set the provider before either is used. Each call to
 * getNextPromoTick builds a new flow, shared in this object's own scope on the default dispatcher
 * and running only while it has subscribers.
 */
package net.soldenia.core.services

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.isActive
import net.soldenia.core.services.providers.PromoProvider
import kotlin.coroutines.CoroutineContext

object PromoService : CoroutineScope {

    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default

    private lateinit var provider: PromoProvider

    // Emits the ids of the promos whose state changes next
    fun getNextPromoTick() = flow {
        while (isActive) {
            // Example: delays A=500, B=500 and C=null group into {500:[A,B], MAX:[C]}. The loop
            // sleeps 500 ms, emits [A,B], then asks the provider again. A null delay only wins
            // when every promo has one.
            provider.getAllPromos()
                .map { entry ->
                    entry.key to (entry.value.getNextChangeDelay() ?: Long.MAX_VALUE)
                }
                .groupBy { pair -> pair.second }
                .mapValues { entry -> entry.value.map { pair -> pair.first } }
                .minByOrNull { entry -> entry.key }
                ?.let { entry ->
                    val delayValue = entry.key
                    val promosId = entry.value
                    delay(delayValue)
                    emit(promosId)
                }
        }
    }.shareIn(this, SharingStarted.WhileSubscribed())

    fun init(provider: PromoProvider) {
        this.provider = provider
    }

    fun isAvailableAt(channelId: String, timestamp: Long): Boolean {
        // A channel with no promos gives false.
        return provider.getPromos(channelId)?.isPromoAvailableForTime(timestamp) == true
    }
}
