package net.soldenia.androidtv.ui.settings.cydaza

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ScreenText
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HiltGraphApplication
import server.signInOnStandIn

/** The settings' parental-code screen points to the online account, and its Back button closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class EditCydaZaActivityTest {
    /**
     * Children are tried in index order and the first root found wins; a view that is neither a
     * root nor a ViewGroup ends its branch with null.
     */
    private fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).composeRoot() } }

    /**
     * A node matches when any of its text entries equals the label exactly; otherwise its children
     * are searched in order, and null means no match anywhere below.
     */
    private fun SemanticsNode.withText(text: String): SemanticsNode? =
        takeIf { config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            ?: children.firstNotNullOfOrNull { it.withText(text) }

    @Test
    fun theScreenPointsToTheOnlineAccountAndBackClosesIt() {
        runBlocking { signInOnStandIn() } // as the app is when its settings open (the screens report to Analytics)
        val activity = Robolectric.buildActivity(EditCydaZaActivity::class.java).setup().get()
        // Runs the main looper's queued work so the screen's content is in place before its text
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ScreenText.collect(activity.window.decorView).contains(activity.getString(R.string.edit_parental_code_account_link)))
        // The unmerged tree is searched, so the Text's own node is found and the walk up its
        // parents below can reach the button.
        val back = activity.window.decorView.composeRoot()!!.semanticsOwner.unmergedRootSemanticsNode
            .withText(activity.getString(R.string.settings_back))!!
        // the Text sits in the button, whose node holds the click
        generateSequence(back) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Lets the work posted by the click run before the finishing check.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
    }
}
