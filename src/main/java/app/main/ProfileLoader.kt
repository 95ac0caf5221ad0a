/*
 * Reads the current profile on the IO dispatcher and, if one is returned, passes it to the
 * activity's avatar update.
 */
package app.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.model.Profile

@Suppress("UNCHECKED_CAST")
suspend fun MainPresenter.loadProfile() {
    withContext(ioDispatcher, ReadCurrentProfileCoroutine(2, null) as suspend CoroutineScope.() -> Profile?)?.also {
        activity.updateAvatar(it)
    }
}
