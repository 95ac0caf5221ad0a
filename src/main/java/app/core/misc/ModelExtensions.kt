package app.core.misc

import android.util.Log
import app.util4.isBetween
import app.util4.toMillis
import kotlinx.coroutines.runBlocking
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.Grid
import net.soldenia.core.repository.model.Group
import net.soldenia.core.repository.model.Portal
import net.soldenia.core.repository.model.Program
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.SearchContent
import net.soldenia.core.repository.model.SearchResult
import net.soldenia.core.repository.model.Vod
import net.soldenia.core.repository.model.VodCollection
import net.soldenia.core.repository.model.VodItem
import net.soldenia.core.repository.model.VodPartnerResponse
import net.soldenia.core.services.VodProviderService
import net.soldenia.core.services.providers.TimeProvider
import java.util.concurrent.TimeUnit

/**
 * Return a join on the actor list.
 */
fun List<Casting>.joinActors(): String? =
    this.filterNot { it.name == null || it.function == "Réalisateur" }
        .joinToString { it.name!! }.takeIf { it.isNotBlank() }

/**
 * Return a join on the director list.
 */
fun List<Casting>.joinDirectors(): String? =
    this.filterNot { it.name == null || it.function != "Réalisateur" }
        .joinToString { it.name!! }.takeIf { it.isNotBlank() }

/**
 * Same as [joinActors], under the name other callers use.
 */
fun List<Casting>.formatActors(): String? = joinActors()

/**
 * Same as [joinDirectors], under the name other callers use.
 */
fun List<Casting>.formatDirectors(): String? = joinDirectors()

/**
 * Same as [getCurrentProgram], under the names other callers use.
 */
fun List<ProgramData>.getCurrentProgram2(): ProgramData? = getCurrentProgram()

/** The same, called with the list as argument. */
@JvmName("getCurrentProgram2Of")
fun getCurrentProgram2(programs: List<ProgramData>): ProgramData? = programs.getCurrentProgram()

// Another JVM name: the getter would clash with getCurrentProgram2() above.
val List<ProgramData>.currentProgram2: ProgramData?
    @JvmName("currentProgram2Value") get() = getCurrentProgram()

/**
 * Return the [ProgramData] based on current time and the grid.
 */
fun List<ProgramData>.getCurrentProgram(): ProgramData? {
    // Read the clock once so the start check, the lookup and the fallback all compare against the
    // same instant.
    val currentTimestamp: Long = TimeProvider.currentTimeMillis

    // not valid if empty.
    if (isEmpty()) return null

    // currentTimestamp cannot be before first.
    val firstStart = first().start
    // Program times are in seconds and the clock is in milliseconds, so 90_500 ms compares as 90
    // s; a list whose first program has no start or starts after now gives null.
    if (firstStart == null || firstStart > currentTimestamp / 1000) {
        Log.w("ModelExtension", "getCurrentProgram() currentTimestamp cannot be before first start.")
        return null
    }

    // Only when no program covers now are the live VOD providers cleared before falling back.
    return findProgramAt(currentTimestamp) ?: run {
        runBlocking {
            VodProviderService.VOD_PROVIDERS_LIVE = null
        }

        // Fallback: the first program that has not yet ended, which is the next one when now falls
        // in a gap between programs.
        firstOrNull {
            val end = it.end
            end != null && end > currentTimestamp / 1000
        }
    }
}

/**
 * Find a program at a given [timestamp] in milliseconds.
 */
fun List<ProgramData>.findProgramAt(timestamp: Long): ProgramData? =
    if (isEmpty()) null
    else find {
        // Integer division drops the milliseconds, so 99_999 ms counts as second 99.
        val currentTime: Long = timestamp / 1000
        val endProgram: Long? = it.end
        val startProgram: Long? = it.start
        // The end is exclusive: with one program ending at 100 and the next starting at 100,
        // second 100 matches the next one. Entries missing either bound never match.
        endProgram != null && startProgram != null && currentTime in startProgram until endProgram
    }

/**
 * Returns true if now is between [Program.start] and [Program.end]; false when either is missing.
 */
fun Program.isOnAir(): Boolean {
    return isBetween(
        TimeProvider.currentTimeMillis,
        toMillis(start, TimeUnit.SECONDS) ?: return false,
        toMillis(end, TimeUnit.SECONDS) ?: return false
    )
}

/**
 * Resolves the provider for the given [Portal.providerId] and sets the [Portal.provider].
 */
suspend fun Portal.resolvePortalProvider(): Portal =
    copy(provider = VodProviderService.getVodProviderById(providerId.toString()))

/**
 * Resolve all [Grid.entries] and sets again the value of [Grid.entries].
 */
suspend fun Grid.resolveGridEntries(): Grid =
    copy(entries = entries?.map { it.resolveVodItem() })

/**
 * Resolve all [Group.entries] and sets again the value of [Group.entries].
 */
suspend fun Group.resolveGroupEntries(): Group =
    copy(entries = entries?.map { it.resolveVodItem() })

/**
 * Resolve [Vod.provider] and [Vod.providers].
 */
suspend fun Vod.resolveVodProviders(): Vod {
    // A provider object on the VOD takes priority; the id lookup is used only when it is null.
    val resolveProvider = provider?.let { VodProviderService.mapProvider(it) }
        ?: VodProviderService.getVodProviderById(providerId)
    val resolveProviders =
        providers?.map { VodProviderService.mapProvider(it) }
            ?: providerIds?.mapNotNull { VodProviderService.getVodProviderById(it.toString()) }
    return copy(provider = resolveProvider, providers = resolveProviders)
}

/**
 * Resolve all VOD Providers of [VodCollection]
 */
suspend fun VodCollection.resolveCollectionItems(): VodCollection =
    copy(entries = entries?.map { it.resolveVodItem() })

/**
 * Resolve all [VodItem] and returns a new object with value.
 */
suspend fun VodItem.resolveVodItem(): VodItem = copy(
    vod = vod?.resolveVodProviders(),
    portal = portal?.resolvePortalProvider()
)

/**
 * Resolve [VodPartnerResponse] items and return a new object.
 */
suspend fun VodPartnerResponse.resolvePartnerResponse(): VodPartnerResponse {
    val lines = this.lines?.map { collection -> collection.resolveCollectionItems() }

    // Resolve provider from the provider field returned by the partner response first.
    // If the provider is not present, find the partner provider by id.
    val provider = provider?.let { VodProviderService.mapProvider(it) }
        ?: VodProviderService.getVodProviderById(providerId)
    return copy(lines = lines, provider = provider)
}

/**
 * @param vodProviderService the service used to look up providers by id.
 * @return a copy of this page [net.soldenia.core.repository.model.page.Vod] with its providers resolved.
 */
suspend fun net.soldenia.core.repository.model.page.Vod.resolvePageVodProviders(vodProviderService: VodProviderService): net.soldenia.core.repository.model.page.Vod {
    val resolveProviders = providers?.map { VodProviderService.mapProvider(it) }
        ?: providerIds?.mapNotNull { vodProviderService.getVodProviderById(it) }

    return copy(providers = resolveProviders)
}

/**
 * Resolve [SearchContent.providers] and [SearchContent.provider].
 */
suspend fun SearchContent.resolveSearchContentProvider(): SearchContent {
    // Non-VOD content is returned unchanged, with no provider mapping.
    if (!isVODProgram()) return this

    val providers = providers?.map { provider -> VodProviderService.mapProvider(provider) }
    val provider = provider?.let { VodProviderService.mapProvider(it) }

    return copy(providers = providers, provider = provider)
}

/**
 * Resolve search result item and return a new object with content.
 */
suspend fun SearchResult.resolveSearchResult(): SearchResult {
    // A result with no content is returned as is.
    val content = content ?: return this
    if (!content.isVODProgram()) return this
    return copy(content = content.resolveSearchContentProvider())
}
