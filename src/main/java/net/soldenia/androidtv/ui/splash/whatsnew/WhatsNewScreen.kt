package net.soldenia.androidtv.ui.splash.whatsnew

import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.layout.LayoutUtils
import app.util.showToast
import logging.Logger2
import app.onboarding.OnBoardingData as OnboardingData
import onboarding.OnboardingPage

/**
 * The what's-new screen (ComposeLambda's kind 29): the walkthrough of the pages passed under
 * "ARG_DATA". Its last page's button returns result 58 (the pages are read) and closes the
 * activity. With no intent or no pages, it toasts, logs, returns result 58 and finishes.
 */
@Composable
fun WhatsNewScreen(activity: WhatsNewActivity) {
    val intent = activity.intent
    val data: OnboardingData? = if (intent != null) {
        // The getParcelableExtra overload that takes a Class exists only from API 33.
        val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("ARG_DATA", OnboardingData::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("ARG_DATA") as? OnboardingData
        }
        parcelable as OnboardingData?
    } else null
    if (data == null) {
        showToast(activity, 2131952093, true)
        Logger2.log("WhatsNewActivity", "No onboarding data has been provided", null)
        activity.setResult(58)
        activity.finish()
        return
    }
    // The page callback captures nothing: showing a page does nothing more than draw it.
    val onPage = remember { { _: OnboardingPage -> } }
    val onClose = remember(activity) {
        {
            activity.setResult(58)
            activity.finish()
        }
    }
    val pages = remember(data) { java.util.ArrayList(data.pages) }
    LayoutUtils.PagerSection(Modifier, pages, onPage, onClose)
}
