package app.main

import kotlinx.coroutines.withContext

suspend fun MainPresenter.loadProfile() {
    // The avatar is updated only when a current profile was read; null skips it.
    withContext(ioDispatcher, ReadCurrentProfileCoroutine())?.also {
        activity.updateAvatar(it)
    }
}
