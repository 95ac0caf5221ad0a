/*
 * Sets SignatureService's application and event service, starts its bind call, then reports the OS
 * incremental build.
 */
package app.di

import android.os.Build
import app.evlevel.signature.SignatureService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.soldenia.androidtv.OqeeApplication
import reporting.ErrorReporter

fun logOsBuildVersion(application: OqeeApplication) {
    val appEventService = application.appEventService
    SignatureService.application = application
    SignatureService.appEventService = appEventService
    // GlobalScope ties this to no caller's scope; the report below does not wait for it.
    GlobalScope.launch {
        SignatureService.useBindService()
    }
    ErrorReporter.getInstance().report("os_build_version", Build.VERSION.INCREMENTAL)
}
