/*
 * Navigation event carrying the ApiException behind the error screen.
 */
package app.ui.tvrow

import net.soldenia.core.repository.ApiException

data class OnNavigateToErrorScreen(val apiException: ApiException) : NavigationEvent()
