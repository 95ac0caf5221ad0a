/*
 * Holds the newsletter status flow, starting at Idle, and launches one request coroutine per
 * postNewsletter call; state and newsletterState are the same flow.
 */
package app.newsletter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class NewsletterViewModel : ViewModel() {
    val newsletterState = MutableStateFlow<NewsletterStatus>(NewsletterStates.Idle)
    val state = newsletterState

    fun postNewsletter(enabled: Boolean): Job =
        viewModelScope.launch(block = PostNewsletterCoroutine(enabled, this))
}
