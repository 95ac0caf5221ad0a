/*
 * Loads the user's newsletter preferences and publishes them to the settings view model. The
 * repository call runs on the view model's ioDispatcher. Both returned states are then copied into
 * the view model, because updateNewsletters later compares the buttons against them. Finally a
 * Success or an Error state is emitted to _uiState.
 */
package settings.newsletter

import app.auth.login.LoginTypeKind
import app.ui.model.Error
import app.ui.model.StrResource
import app.ui.model.UiResultState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import net.soldenia.core.R
import net.soldenia.core.repository.model.NewsletterState
import net.soldenia.core.services.LoginTypeService

class LoadNewsletterState(
    private val viewModel: NewsletterSettingsViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val newsletterResponse =
            withContext(viewModel.ioDispatcher) {
                viewModel.userRepository.getNewsletter()
            }

        // When the response is null, both stored states are reset to null.
        viewModel.newsletterSubscription = newsletterResponse?.newsletterSubscription
        viewModel.newsletterPartners = newsletterResponse?.newsletterPartners

        viewModel._uiState.emit(
            if (newsletterResponse != null) {
                // ENABLED == x is false for null or DISABLED, so a missing state shows an
                // unchecked button. The news button is enabled only for the one login type
                // compared here.
                UiResultState.Success(
                    NewslettersUiState(
                        newsNewslettersButtonChecked = NewsletterState.ENABLED == newsletterResponse.newsletterSubscription,
                        shouldEnableNewsNewslettersButton = LoginTypeKind.OQEE_FOR_ALL == LoginTypeService.loginType,
                        partnersNewslettersButtonChecked = NewsletterState.ENABLED == newsletterResponse.newsletterPartners,
                    ),
                )
            } else {
                // Any null response from the repository becomes the same generic API error.
                Error(
                    StrResource(R.string.error_api),
                )
            },
        )
    }
}
