package reporting

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The app's crash and error reporting, sent through Firebase Crashlytics.
 */
class ErrorReporter private constructor(private val crashlytics: FirebaseCrashlytics) {

    /** Whether crash reports are collected and sent; the user's consent sets it. */
    var isCrashReportEnabled: Boolean
        get() = crashlytics.isCrashlyticsCollectionEnabled
        set(value) = crashlytics.setCrashlyticsCollectionEnabled(value)

    /** Adds the message to the log sent with the next report. */
    fun report(message: String) = crashlytics.log(message)

    /** Sends the value under key with every report. */
    fun report(key: String, value: String) = crashlytics.setCustomKey(key, value)

    fun log(message: String) = crashlytics.log(message)

    /** Reports a caught error as a non-fatal one. */
    fun record(throwable: Throwable) = crashlytics.recordException(throwable)

    companion object {
        @Volatile
        private var instance: ErrorReporter? = null

        /** Binds the reporter to Crashlytics; call once the Firebase app exists. */
        @JvmStatic
        fun init() {
            getInstance()
        }

        @JvmStatic
        fun getInstance(): ErrorReporter =
            instance ?: synchronized(this) {
                instance ?: ErrorReporter(FirebaseCrashlytics.getInstance()).also { instance = it }
            }
    }
}
