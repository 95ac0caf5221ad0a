/*
 * Posts both newsletter states to UserApi via authInstance, wrapped together in one
 * NewsletterBody.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.NewsletterBody
import net.soldenia.core.repository.model.NewsletterState

/**
 * The arguments are positional: firstState fills the first NewsletterBody parameter and
 * secondState the second.
 */
suspend fun postNewsletter(firstState: NewsletterState, secondState: NewsletterState) =
    RetrofitClient.authInstance.create(UserApi::class.java).postNewsletter(
        NewsletterBody(firstState, secondState)
    )
