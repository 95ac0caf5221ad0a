package app.di

import android.os.Build
import app.evlevel.signature.SignatureService
import kotlinx.coroutines.launch
import net.soldenia.androidtv.OqeeApplication
import sync.ErrorReporter

fun logOsBuildVersion(application: OqeeApplication) {
    val appEventService = application.appEventService
    SignatureService.application = application
    SignatureService.appEventService = appEventService
    Wa.Y_2.a.launch {
        SignatureService.bindService()
    }
    ErrorReporter.getInstance().report("os_build_version", Build.VERSION.INCREMENTAL)
}
