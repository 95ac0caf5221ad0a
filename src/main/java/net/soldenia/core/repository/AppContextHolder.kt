/*
 * Keeps one process-wide Application reference that init sets and getApp reads.
 */
package net.soldenia.core.repository

import android.app.Application

/**
 * Holds a reference to the Android [Application] context.
 */
object AppContextHolder {
    /**
     * Volatile, so a reference set on one thread is visible to reads on other threads.
     */
    @Volatile
    private var appRef: Application? = null

    fun init(application: Application) {
        appRef = application
    }

    /**
     * Throws until init has been called.
     */
    fun getApp(): Application {
        return appRef
            ?: throw IllegalStateException(
                "AppContextHolder not initialized. " +
                        "Call AppContextHolder.init(application) in @HiltAndroidApp Application.onCreate()."
            )
    }
}
