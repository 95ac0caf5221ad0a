package app.coroutines

import android.util.Log

/**
 * A failure returns Log.e's Int result, which the caller's safe cast maps to null.
 */
suspend fun homeContentCoroutine(presenter: ChannelStreamResolver): Any? = try {
    presenter.userRepository.getHomeContent()
} catch (e: Exception) {
    Log.e("HomePresenter", "Could not get home content", e)
}
