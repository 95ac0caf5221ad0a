package net.soldenia.core.services.providers

/**
 * Returns the system current time in milliseconds.
 */
@Suppress("unused")
class TimeProvider {

    companion object {

        /**
         * The getter runs on each access, so every read returns a fresh time.
         */
        val currentTimeMillis: Long
            @JvmName("currentTimeMillis")
            get() = System.currentTimeMillis()

        /** Same as [currentTimeMillis], for callers that call it as a function. */
        fun getCurrentTimeMillis(): Long = currentTimeMillis
    }
}
