/*
 * Hands a content item to the presenter's scope to resolve and suspends until it finishes.
 */
package app.coroutines

import app.content.ContentItem

suspend fun channelEventCoroutine(presenter: ChannelStreamResolver, request: ContentItem) {
    presenter.scope.resolve(request)
}
