package net.soldenia.androidtv

import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.util.ReflectionHelpers
import kotlin.coroutines.ContinuationInterceptor

/**
 * Compose's AndroidUiDispatcher (Main and the main thread's CurrentThread) keeps the Choreographer of the first test
 * that composed; Robolectric resets the clock and loopers between tests, so in a later test frames never come and the
 * compose rule fails with AppNotIdleException (robolectric#9043). This points both dispatchers and their frame clocks
 * at the current Choreographer and forgets frames scheduled on the old one.
 * First rule of every test class that composes: @get:Rule(order = 0) val reset = ComposeChoreographerReset()
 */
class ComposeChoreographerReset : TestRule {
    override fun apply(base: Statement, description: Description): Statement = object : Statement() {
        override fun evaluate() {
            val choreographer = Choreographer.getInstance()
            for (ctx in listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread)) {
                val d = ctx[ContinuationInterceptor] as? AndroidUiDispatcher ?: continue
                ReflectionHelpers.setField(d, "choreographer", choreographer)
                ReflectionHelpers.setField(d.frameClock, "choreographer", choreographer)
                ReflectionHelpers.setField(d, "scheduledFrameDispatch", false)
                ReflectionHelpers.setField(d, "scheduledTrampolineDispatch", false)
            }
            base.evaluate()
        }
    }
}
