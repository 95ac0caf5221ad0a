package app.replay

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import net.soldenia.core.repository.UserRepository

class FetchHomeTopContents : suspend (CoroutineScope) -> Any? {

    // On failure the result of Log.e is returned instead of the contents.
    override suspend fun invoke(scope: CoroutineScope): Any? =
        try {
            UserRepository.getTopContents()
        } catch (e: Exception) {
            // Log.e returns an Int, so after a failure the caller receives that number and has to
            // check the result's type.
            Log.e(
                "ShowMoreGridSource.Home",
                "Could not get home personalized top contents",
                e,
            )
        }
}
