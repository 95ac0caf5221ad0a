/*
 * Runs one newsletter request as a coroutine body and publishes its outcome to the view model's
 * status flow. The requested value comes from enabled. The reply's subscription decides both what
 * is saved to shared preferences and which status the screen sees.
 */
package app.newsletter

import kotlinx.coroutines.CoroutineScope
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Newsletter
import net.soldenia.core.repository.model.NewsletterState
import net.soldenia.core.services.SharedPrefService

class PostNewsletterCoroutine(
    private val enabled: Boolean,
    private val viewModel: NewsletterViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val desired = if (enabled) NewsletterState.ENABLED else NewsletterState.DISABLED
        val response = UserRepository.postNewsletter(desired, NewsletterState.DISABLED)
        val subscription = response?.newsletterSubscription
        // The whole when, including the preference write, runs before the assignment, so observers
        // see the new status only after it is saved. A null reply, or any subscription other than
        // ENABLED or DISABLED, stores UNDEFINED and reports Error.
        viewModel.newsletterState.value =
            when (subscription) {
                NewsletterState.ENABLED -> {
                    SharedPrefService.writeNewsletter(
                        Newsletter(subscription),
                    )
                    NewsletterStates.Enabled
                }
                NewsletterState.DISABLED -> {
                    SharedPrefService.writeNewsletter(
                        Newsletter(subscription),
                    )
                    NewsletterStates.Disabled
                }
                else -> {
                    SharedPrefService.writeNewsletter(
                        Newsletter(NewsletterState.UNDEFINED),
                    )
                    NewsletterStates.Error
                }
            }
    }
}
