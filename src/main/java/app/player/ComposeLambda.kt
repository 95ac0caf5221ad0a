/*
 * Implements many two-argument callbacks in one function object. The constructor stores a captured
 * receiver and an integer kind, and invoke switches on kind, casts both arguments and the receiver
 * to the types that branch expects, then acts on them. Most branches take a c0.n and an Int, test
 * the Int's low bits through composer.K, and either pass a content object wrapping the receiver to
 * BundleFactory.themed or call composer.N. Other branches forward VOD list selection, switch
 * player tabs, search text for characters, check coroutine context elements, or show an onboarding
 * walkthrough. The caller must pair each kind with matching argument types, because a mismatch
 * throws ClassCastException at the first cast.
 */
package app.player

import access.AccessGuard
import actions.ActivityAction
import android.os.Build
import android.os.Parcelable
import banners.BannerState
import banners.Banners
import callbacks.VodAction
import codeforgot.CodeForgotContent
import content.ScreenContent
import dialogs.DialogScreen
import handlers.BackAction
import home.BackgroundHost
import app.auth.login.ImageSize
import items.ItemModel
import itemviews.ItemViews
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import layouts.Layouts
import logging.Logger2 as Logger
import models.ScreenModel
import net.soldenia.androidtv.ui.CodeForgotActivity
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.inapppurchase.FreeTvPurchaseActivity
import net.soldenia.androidtv.ui.inapppurchase.InAppPurchaseActivity
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.settings.recording.RecordingSettingsActivity
import net.soldenia.androidtv.ui.settings.streamQuality.StreamQualitySettingsActivity
import net.soldenia.androidtv.ui.settings.television.InactivitySettingsActivity
import net.soldenia.androidtv.ui.settings.television.TunnelingSettingsActivity
import net.soldenia.androidtv.ui.splash.SplashActivity
import net.soldenia.androidtv.ui.splash.forceupdate.ForceUpdateActivity
import net.soldenia.androidtv.ui.splash.login.LoginCodeActivity
import net.soldenia.androidtv.ui.splash.login.LoginErrorActivity
import net.soldenia.androidtv.ui.splash.startupmessage.StartupMessagesActivity
import net.soldenia.androidtv.ui.splash.whatsnew.WhatsNewActivity
import net.soldenia.core.model.FormattedImgUrl
import app.onboarding.OnBoardingData as OnboardingData
import panels.Panel
import prompts.PromptScreen
import settings.SettingsHost
import settings.SettingsPage
import settings.SettingsPanel
import tabs.PlayerTab
import theme.BundleFactory
import utils.UiUtils
import vod.VodData
import vodlist.VodAdapter
import vodlist.VodListFragment
import walkthrough.Walkthrough

/**
 * Two-argument lambda bodies merged into one class: [kind] picks the body and
 * [receiver] is the value it captured.
 */
class ComposeLambda(
    val receiver: Any?,
    val kind: Int,
) : (Any?, Any?) -> Any? {

    // The middle argument is not used.
    constructor(receiver: Any?, ignored: Int, kind: Int) : this(receiver, kind)

    /**
     * Returns Unit for every kind except 18 (a Pair or null) and 23 (an Int count). Any kind
     * outside 0 to 28 falls through to the else branch, so an unknown kind is treated as the
     * WhatsNewActivity screen.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {

            // The Boolean is not checked here: it goes straight to AccessGuard.check together with
            // a VodAction built from the receiver and the item, so acting on it is left to that
            // call.
            0 -> {
                val vodData = p1 as VodData
                val booleanValue = p2 as Boolean
                AccessGuard.check(booleanValue, VodAction(1, receiver as VodBrowser, vodData))
                Unit
            }
        // Maps a list position to its item through adapter.getItem and hands the item and the
        // selected flag to the adapter's onItemSelected. That callback must itself be a
        // ComposeLambda, or the cast throws.
        1 -> {
            val position = p1 as Int
            val selected = p2 as Boolean
            val adapter = receiver as VodAdapter
            (adapter.onItemSelected as ComposeLambda).invoke(adapter.getItem(position), selected)
            Unit
        }
        // The Boolean is cast but unused, so this branch reacts to any change of focus or
        // selection on an item in the same way.
        2 -> {
            val vodData = p1 as VodData
            p2 as Boolean
            val fragment = receiver as VodListFragment
            // Any mode other than 1 makes this branch do nothing. An item with no imageUrl, or a
            // parent fragment that is not a BackgroundHost, skips only the background step,
            // because the safe cast yields null.
            if (fragment.mode == 1) {
                VodListFragment.updateView(fragment, 2131428408)
                val imageUrl = vodData.imageUrl
                if (imageUrl != null) {
                    val url = FormattedImgUrl(imageUrl, ImageSize.H200)
                    (fragment.parentFragment as? BackgroundHost)?.showBackground(url)
                }
            }
            Unit
        }
    // Bit tests on changed: for changed = 2 the first argument to composer.K is 0 and the second
    // is false; for changed = 3 they are 1 and true; for changed = 0 they are 0 and true. Only the
    // second argument depends on bit 1. The same test guards every themed-screen branch below.
    3 -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            if (composer.K(changed and 1, (changed and 3) != 2)) {
                BundleFactory.themed(0L, k0.c_2.e(-1252928905, composer, ScreenContent(receiver as RecordingSettingsActivity, 0)), composer, 48, 1)
            } else composer.N()
            Unit
        }
        4 -> {
            val selectedTab = p1 as PlayerTab
            val index = p2 as Int?
            val activity = receiver as LivePlayerActivity
            // The panel is cleared before the tab changes. A null index stops after the clear, so
            // no tab is selected.
            activity.updatePanel(null)
            index?.let { activity.getTabController().selectTab(it, selectedTab) }
            Unit
        }
        5 -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            if (composer.K(changed and 1, (changed and 3) != 2)) {
                BundleFactory.themed(0L, k0.c_2.e(1699175049, composer, ScreenContent(receiver as StreamQualitySettingsActivity, 2)), composer, 48, 1)
            } else composer.N()
            Unit
        }
        6 -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            if (composer.K(changed and 1, (changed and 3) != 2)) {
                BundleFactory.themed(0L, k0.c_2.e(1420487511, composer, ScreenContent(receiver as SettingsHost, 3)), composer, 48, 1)
            } else composer.N()
            Unit
        }
        7 -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            if (composer.K(changed and 1, (changed and 3) != 2)) {
                BundleFactory.themed(0L, k0.c_2.e(-808206653, composer, ScreenContent(receiver as SettingsPanel, 5)), composer, 48, 1)
            } else composer.N()
            Unit
        }
        8 -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            if (composer.K(changed and 1, (changed and 3) != 2)) {
                BundleFactory.themed(0L, k0.c_2.e(74434019, composer, ScreenContent(receiver as SettingsPage, 6)), composer, 48, 1)
            } else composer.N()
            Unit
        }
        // The changed value is cast but ignored; c0.b_2.B(1) is computed and passed instead, as in
        // kinds 19, 24 and 28.
        9 -> {
            val composer = p1 as c0.n
            p2 as Int
            ItemViews.itemView(receiver as ItemModel, composer, c0.b_2.B(1))
            Unit
        }
        10 -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            if (composer.K(changed and 1, (changed and 3) != 2)) {
                BundleFactory.themed(0L, k0.c_2.e(-902414062, composer, ScreenContent(receiver as InactivitySettingsActivity, 7)), composer, 48, 1)
            } else composer.N()
            Unit
        }
        11 -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            if (composer.K(changed and 1, (changed and 3) != 2)) {
                BundleFactory.themed(0L, k0.c_2.e(922512600, composer, ScreenContent(receiver as TunnelingSettingsActivity, 8)), composer, 48, 1)
            } else composer.N()
            Unit
        }
        12 -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            if (composer.K(changed and 1, (changed and 3) != 2)) {
                BundleFactory.themed(0L, k0.c_2.e(2068638376, composer, ScreenContent(receiver as SplashActivity, 9)), composer, 48, 1)
            } else composer.N()
            Unit
        }
        13 -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            if (composer.K(changed and 1, (changed and 3) != 2)) {
                BundleFactory.themed(0L, k0.c_2.e(-734753538, composer, ScreenContent(receiver as ForceUpdateActivity, 11)), composer, 48, 1)
            } else composer.N()
            Unit
        }
    // Unlike the themed branches, the raw changed value is passed on, and Panel.render receives
    // the receiver as its first argument.
    14 -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            Panel.render(receiver as Panel, composer, changed)
            Unit
        }
        15 -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            if (composer.K(changed and 1, (changed and 3) != 2)) {
                BundleFactory.themed(0L, k0.c_2.e(434082671, composer, ScreenContent(receiver as LoginCodeActivity, 13)), composer, 48, 1)
            } else composer.N()
            Unit
        }
        16 -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            if (composer.K(changed and 1, (changed and 3) != 2)) {
                BundleFactory.themed(0L, k0.c_2.e(-267105139, composer, ScreenContent(receiver as LoginErrorActivity, 14)), composer, 48, 1)
                // The object returned by composer.H is reused unless it is identical to c0.j_2.a.
                // Only then is a new BackAction(9) made and handed to composer.e0, so later calls
                // take the stored object.
                var onBack = composer.H()
                if (onBack === c0.j_2.a) {
                    onBack = BackAction(9)
                    composer.e0(onBack)
                }
                UiUtils.handleBack(false, onBack as () -> Unit, composer, 48, 1)
            } else composer.N()
            Unit
        }
        17 -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            if (composer.K(changed and 1, (changed and 3) != 2)) {
                BundleFactory.themed(0L, k0.c_2.e(240196668, composer, ScreenContent(receiver as PromptScreen, 15)), composer, 48, 1)
            } else composer.N()
            Unit
        }
    // Finds the first occurrence of any receiver character at or after index, case-sensitively,
    // and pairs it with a length of 1. For example "a,b" with [','] from 0 gives (1, 1). No match
    // returns null.
    18 -> {
            val sequence = p1 as CharSequence
            val index = p2 as Int
            sequence.indexOfAny(receiver as CharArray, index, false).let { if (it >= 0) it to 1 else null }
        }
        19 -> {
            val composer = p1 as c0.n
            p2 as Int
            Banners.banner(receiver as BannerState, composer, c0.b_2.B(1))
            Unit
        }
        20 -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            if (composer.K(changed and 1, (changed and 3) != 2)) {
                BundleFactory.themed(0L, k0.c_2.e(300238418, composer, ScreenContent(receiver as DialogScreen, 16)), composer, 48, 1)
            } else composer.N()
            Unit
        }
        21 -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            if (composer.K(changed and 1, (changed and 3) != 2)) {
                BundleFactory.themed(0L, k0.c_2.e(1912034639, composer, CodeForgotContent(receiver as CodeForgotActivity, 0)), composer, 48, 1)
            } else composer.N()
            Unit
        }
        22 -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            if (composer.K(changed and 1, (changed and 3) != 2)) {
                val activity = receiver as ErrorActivity
                BundleFactory.themed(0L, k0.c_2.e(436564419, composer, ScreenContent(activity, 22)), composer, 48, 1)
                // Here the stored back action is also rebuilt when composer.i(activity) is true,
                // so the action always wraps the current activity rather than one captured
                // earlier.
                val activityChanged = composer.i(activity)
                var onBack = composer.H()
                if (activityChanged || onBack === c0.j_2.a) {
                    onBack = ActivityAction(activity, 0)
                    composer.e0(onBack)
                }
                UiUtils.handleBack(false, onBack as () -> Unit, composer, 0, 1)
            } else composer.N()
            Unit
        }
    // Meant to be folded over an emission context with a starting count. Matching Job and non-Job
    // elements each add 1. For a context holding a matching Job and one identical dispatcher, a
    // fold from 0 returns 2.
    23 -> {
        // Counts matching context elements and rejects emissions from a coroutine
        // that is not a child of the collecting one.
        var count = p1 as Int
        val element = p2 as CoroutineContext.Element
        val key = element.key
        val collectElement = (receiver as SafeCollector<*>).collectContext[key]
        // Job elements are compared by ancestry rather than by identity, so an emission from a
        // nested scope of the collecting coroutine still passes.
        if (key === Job) {
            val collectJob = collectElement as Job?
            var job = element as Job?
            var emissionParentJob: Job? = null
            // Climbs through parents while each job is a ScopeCoroutine other than collectJob. The
            // walk stops at collectJob, at the first job of any other type, or at null when the
            // chain ends.
            while (job != null) {
                if (job === collectJob || job !is ScopeCoroutine<*>) {
                    emissionParentJob = job
                    break
                }
                job = job.parentHandle?.parent
            }
            // Throws when the walk ended anywhere other than collectJob. When both are null, the
            // check passes.
            if (emissionParentJob !== collectJob) {
                throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                        + emissionParentJob + ", expected child of " + collectJob
                        + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
            }
            // The count rises only when the collecting context has a Job, so two contexts without
            // Jobs are compared on their other elements alone.
            if (collectJob != null) count++
        } else if (element !== collectElement) {
            // A different non-Job element forces the count to Int.MIN_VALUE. Later increments keep
            // the result negative, so the caller can tell it apart from any real count.
            count = Int.MIN_VALUE
        } else {
            count++
        }
        count
    }
        24 -> {
            val composer = p1 as c0.n
            p2 as Int
            WidgetScreens.modelScreen(o0.m_2.b, receiver as ScreenModel, composer, c0.b_2.B(1))
            Unit
        }
        25 -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            if (composer.K(changed and 1, (changed and 3) != 2)) {
                BundleFactory.themed(0L, k0.c_2.e(1691535532, composer, ScreenContent(receiver as StartupMessagesActivity, 23)), composer, 48, 1)
            } else composer.N()
            Unit
        }
        26 -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            if (composer.K(changed and 1, (changed and 3) != 2)) {
                BundleFactory.themed(0L, k0.c_2.e(-644595454, composer, ScreenContent(receiver as FreeTvPurchaseActivity, 24)), composer, 48, 1)
            } else composer.N()
            Unit
        }
        27 -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            if (composer.K(changed and 1, (changed and 3) != 2)) {
                BundleFactory.themed(0L, k0.c_2.e(-1745875720, composer, ScreenContent(receiver as InAppPurchaseActivity, 25)), composer, 48, 1)
            } else composer.N()
            Unit
        }
        28 -> {
            val composer = p1 as c0.n
            p2 as Int
            Layouts.container(receiver as o0.p_2, composer, c0.b_2.B(1))
            Unit
        }
    else -> {
            val composer = p1 as c0.n
            val changed = p2 as Int
            if (composer.K(changed and 1, (changed and 3) != 2)) {
                val activity = receiver as WhatsNewActivity
                val intent = activity.intent
                val data: OnboardingData? = if (intent != null) {
                    // From SDK 33 the typed getParcelableExtra overload is used. Older versions
                    // read an untyped Parcelable and narrow it with as?, so an extra of the wrong
                    // type becomes null instead of throwing.
                    val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra("ARG_DATA", OnboardingData::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>("ARG_DATA") as? OnboardingData
                    }
                    parcelable as OnboardingData?
                } else null
                // Both paths call composer.p(false) after their own composer.T key, so the two
                // calls stay paired on either path. The branch yields null only when data is
                // missing, and that null is what triggers the exit below.
                val shown = if (data == null) {
                    composer.T(94922912)
                    composer.p(false)
                    null
                } else {
                    composer.T(94922913)
                    // The page callback is created once and then reused from composer.H, as
                    // UnaryLambda(3) does not depend on the activity. The close callback just
                    // after is rebuilt when composer.i(activity) reports a change.
                    var pageCallback = composer.H()
                    if (pageCallback === c0.j_2.a) {
                        pageCallback = UnaryLambda(3)
                        composer.e0(pageCallback)
                    }
                    val onPage = pageCallback as D9.k_2
                    val activityChanged = composer.i(activity)
                    var closeCallback = composer.H()
                    if (activityChanged || closeCallback === c0.j_2.a) {
                        closeCallback = ActivityAction(activity, 8)
                        composer.e0(closeCallback)
                    }
                    val onClose = closeCallback as () -> Unit
                    Walkthrough.show(null, data.pages, onPage, onClose, composer, 384)
                    composer.p(false)
                    Unit
                }
                // The activity finishes from inside the composition only on the missing-data path.
                // With valid data, closing is left to the onClose action passed to the
                // walkthrough.
                if (shown == null) {
                    UiUtils.showToast(activity, 2131952093, true)
                    Logger.log("WhatsNewActivity", "No onboarding data has been provided", null)
                    activity.setResult(58)
                    activity.finish()
                }
            } else composer.N()
            Unit
        }
    }
}
