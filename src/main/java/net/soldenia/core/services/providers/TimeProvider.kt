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
            get() = System.currentTimeMillis()
    }
}
