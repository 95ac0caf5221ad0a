package app.di

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import net.soldenia.androidtv.OqeeApplication

/** The block that restarts the app from [context]: the application's restartApp ends the process. */
class RestartAppCoroutine(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        OqeeApplication.instance.restartApp(context)
    }
}
