/*
 * Adapts the view model to a Boolean callback and discards the launched Job.
 */
package app.newsletter

class PostNewsletterReference(
    private val receiver: NewsletterViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        receiver.postNewsletter(value)
    }
}
