package app.home2

import errors.ErrorMapper
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.VodCollectionType
import net.soldenia.core.repository.model.VodItemType
import app.ui.model.StrResource

/**
 * Loads the partner response of a VOD provider and publishes its categories.
 *
 * @param providerId provider ID
 * @param shouldCheckCydaZa true triggers verification of the parental code, false skips it
 * @param closeSplashScreen true skips the splash screen event
 * @param isVodEpgEnabled show the HEAD collection as promoted category instead of listing it
 */
internal suspend fun VodViewModel.loadVodCategories(
    providerId: String,
    shouldCheckCydaZa: Boolean,
    closeSplashScreen: Boolean,
    isVodEpgEnabled: Boolean
) {
    val partnerResponse =
        try {
            val response = withContext(ioDispatcher) { vodRepository.getPartnerResponse(providerId) }

            // case parental code is required, wait for the user to type it
            if (shouldCheckCydaZa && checkCydaZa(response)) return

            // The splash event is sent only when closeSplashScreen is false and the response
            // carries a splash screen.
            if (!closeSplashScreen) {
                response?.splashscreen?.let { splashscreen ->
                    _events.emit(SplashScreen(splashscreen))
                }
            }
            response
        } catch (exception: ApiException) {
            _events.emit(ErrorState(ErrorMapper.map(exception)))
            // This return exits loadVodCategories, not only the try, so state is left as it was.
            return
        }

    if (partnerResponse == null) {
        _events.emit(ErrorState(StrResource(R.string.error_unknown)))
        return
    }

    val preparedResponse = withContext(defaultDispatcher) { partnerResponse }

    val provider = preparedResponse.provider
    val lines = preparedResponse.lines
    if (provider == null || lines == null) {
        _events.emit(ErrorState(StrResource(R.string.error_unknown)))
        return
    }

    // Publish the promoted category before the remaining categories are mapped
    if (isVodEpgEnabled) {
        lines
            .firstOrNull { collection -> collection.type == VodCollectionType.HEAD }
            ?.let { collection ->
                val headVod = withContext(defaultDispatcher) { collection.mapContent() }
                // This replaces the whole state. The later categoryList update copies it, so
                // provider and promotedCategory survive. Without EPG or a HEAD line, the state is
                // not reset and provider is not set here.
                _state.update {
                    VodPartnerUiState(
                        provider = provider,
                        promotedCategory = headVod,
                    )
                }
            }
    }

    val categories =
        lines
            .filter { collection ->
                if (isVodEpgEnabled) {
                    // HEAD is dropped only when shown as the promoted category. Otherwise it stays
                    // in the list.
                    collection.type != VodCollectionType.HEAD
                } else true
            }
            .map { collection ->
                val filteredEntries =
                    collection.entries?.filter { entry ->
                        entry.type != VodItemType.UNKNOWN
                    } // Remove UNKNOWN types
                // UNKNOWN entries are removed before the emptiness check. For example, [UNKNOWN,
                // UNKNOWN] becomes [] and the collection is dropped. Null entries are dropped as
                // well.
                collection.copy(entries = filteredEntries)
            }
            .filter { collection ->
                collection.type != null &&
                    collection.type != VodCollectionType.UNKNOWN &&
                    !collection.entries.isNullOrEmpty()
            }

    // Collections are mapped one after another, keeping the order of lines.
    val collections =
        categories.map { collection ->
            withContext(defaultDispatcher) { collection.mapContent() }
        }

    _state.update { it.copy(categoryList = collections) }
}
