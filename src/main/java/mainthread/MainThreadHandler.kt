/*
 * Builds an asynchronous main-looper Handler and wraps it as a coroutine dispatcher. On API 28 and
 * later it calls Handler.createAsync. Below that it uses the three-argument constructor with async
 * set to true, or a plain Handler if that constructor is absent.
 */
package mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandler {
    const val ZERO = 0
    /**
     * runCatching turns any failure while creating the handler into a null dispatcher, so object
     * initialization does not throw.
     */
    private val mainHandler = runCatching { createHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()

    // Looks up the asynchronous handler factory or constructor through reflection
    @Suppress("DEPRECATION")
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        }
        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }

    @Volatile
    private var choreographer: Choreographer? = null

}
