/*
 * FocusTraceLambda is one single-argument callback, and the constructor used fixes its kind and so
 * the branch invoke takes. Kinds 0 and 1 take a t0.l_2 and hand it two new lambdas through a and
 * d. Kind 0 uses FocusSearchLambda over the requester list together with ExitActionLambda. Kind 1
 * uses EnterFocusLambda together with IndexCallbackLambda. Kind 2 takes a Throwable or null for a
 * worker, records a stop reason on the worker and, when tracing is enabled, ends an async trace
 * section.
 */
package app.ui.detail

import android.os.Build
import android.os.Trace
import androidx.work.Worker
import androidx.work.impl.WorkerStoppedException
import c0.U_2
import c0.Z_2
import exitactions.ExitActionLambda
import focusenter.EnterFocusLambda
import indexcallbacks.IndexCallbackLambda
import o9.A_2
import app.tv.util.D_2

/**
 * Sets the focus properties of the channel list, or ends the async trace of a finished worker.
 */
class FocusTraceLambda : D9.k_2 {
    /**
     * kind is 0, 1 or 2 depending on the constructor. subject, selection and handler hold
     * different types for each kind, and each branch casts them back to what its constructor
     * stored.
     */
    val kind: Int
    val subject: Any?
    val enabled: Boolean
    val selection: Any?
    val handler: Any?

    constructor(worker: Worker, traceEnabled: Boolean, traceTag: String?, workerWrapper: D_2) {
        this.kind = 2
        this.subject = worker
        this.enabled = traceEnabled
        this.selection = traceTag
        this.handler = workerWrapper
    }

    constructor(focusRequesters: List<*>, selectedIndex: Z_2, exitEnabled: Boolean, onExit: D9.a_2) {
        this.kind = 0
        this.subject = focusRequesters
        this.selection = selectedIndex
        this.enabled = exitEnabled
        this.handler = onExit
    }

    constructor(restoreEnabled: Boolean, focusState: U_2, selectedIndex: Z_2, onExit: D9.k_2) {
        this.kind = 1
        this.enabled = restoreEnabled
        this.subject = focusState
        this.selection = selectedIndex
        this.handler = onExit
    }

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val properties = o as t0.l_2
                // FocusSearchLambda kind 0 returns the requester at the selected index. For an
                // index out of range, including any index into an empty list, it returns
                // FocusRequester.Default.
                properties.a(FocusSearchLambda(subject as List<*>, selection as Z_2, 0))
                properties.d(ExitActionLambda(enabled, handler as D9.a_2, 2))
                return A_2.a
            }
            1 -> {
                val properties = o as t0.l_2
                val focusState = subject as U_2
                val selectedIndex = selection as Z_2
                properties.a(EnterFocusLambda(enabled, focusState, selectedIndex))
                properties.d(IndexCallbackLambda(22, handler as D9.k_2, selectedIndex))
                return A_2.a
            }
            else -> {
                // A null argument skips the stop-reason step and still reaches the trace step.
                val error = o as Throwable?
                if (error is WorkerStoppedException) {
                    // compareAndSet writes reason only while worker.c still holds -256 and leaves
                    // any other value as it is.
                    val reason = error.a
                    (subject as Worker).c.compareAndSet(-256, reason)
                }
                if (enabled) {
                    val traceTag = selection as String?
                    if (traceTag != null) {
                        val workerWrapper = handler as D_2
                        // The cookie is the hash of workerWrapper.a_7, and both paths below pass
                        // this same value.
                        val cookie = workerWrapper.a_7.hashCode()
                        // On SDK 29 and up, the cookie and the section name from a.a_2.f0 go to
                        // k4.a_2.b. Below 29, the reflective path is used.
                        if (Build.VERSION.SDK_INT >= 29) {
                            k4.a_2.b(cookie, a.a_2.f0(traceTag))
                        } else {
                            val sectionName = a.a_2.f0(traceTag)
                            try {
                                // Older platforms only expose asyncTraceEnd through reflection.
                                if (a.a_2.h == null) {
                                    val parameterTypes = arrayOf<Class<*>>(java.lang.Long.TYPE, String::class.java, Integer.TYPE)
                                    // The Method is looked up once and kept in a.a_2.h, so later
                                    // calls skip getMethod. Its parameters match
                                    // asyncTraceEnd(long, String, int).
                                    a.a_2.h = Trace::class.java.getMethod("asyncTraceEnd", *parameterTypes)
                                }
                                // The receiver is null because the method is static. A failure in
                                // the lookup or in the call goes to a.a_2.K with the method name
                                // and does not propagate.
                                a.a_2.h.invoke(null, a.a_2.e, sectionName, cookie)
                            } catch (e: Exception) {
                                a.a_2.K("asyncTraceEnd", e)
                            }
                        }
                    }
                }
                return A_2.a
            }
        }
    }
}
