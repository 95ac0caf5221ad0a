/*
 * Hosts the subscription screens in a single fragment container. onCreate resolves the
 * subscription type from the launching intent and adds the list fragment, and later screens
 * replace it on the back stack. The picked subscription is kept on the activity for the
 * unsubscribe code screen. Keys other than back go first to the shown ScreenFragment.
 */
package net.soldenia.androidtv.ui.settings.subscription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import screen.KeyHandleResult
import app.ui.base.AnalyticsFragment
import app.ui.base.BaseActivity
import app.ui.base.ScreenFragment
import app.subscription.SubscriptionFragment
import app.subscription.UnsubscribeCodeFragment
import app.ui.subscription.SubscriptionType
import app.ui.subscription.model.SubscriptionsNavigator
import app.ui.subscription.SubscriptionItem
import dagger.hilt.android.AndroidEntryPoint
import net.soldenia.androidtv.R

@AndroidEntryPoint
class SubscriptionsActivity : BaseActivity(){

    lateinit var type: SubscriptionType
    lateinit var navigator: SubscriptionsNavigator
    /** The subscription row picked on the list, which the unsubscribe code screen unsubscribes. */
    var selectedSubscription: SubscriptionItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_subscriptions)

        // The TYPE extra is upper-cased before valueOf, so "channel" maps to CHANNEL. A missing
        // extra also gives CHANNEL, while an unknown name throws from valueOf and falls back to
        // CHANNEL with a warning.
        type = try {
            intent.extras?.getString("TYPE")
                ?.uppercase()?.let { SubscriptionType.valueOf(it) }
                ?: SubscriptionType.CHANNEL
        } catch (e: Exception) {
            Log.w("SubscriptionsActivity",
                "${intent.extras?.getString("TYPE")} is not a valid subscription type, will fallback on CHANNEL")
            SubscriptionType.CHANNEL
        }

        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the existing fragment and adding again would put a second list in the container.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            // The list is added without addToBackStack, so back from the list leaves the activity.
            add(R.id.fragment_container, SubscriptionFragment().apply {
                arguments = bundleOf("SUBSCRIPTION_TYPE_ARG" to type)
            })
        }.commit()
    }

    fun showFragment(fragment: AnalyticsFragment) {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            replace(R.id.fragment_container, fragment)
            // Each shown screen goes on the back stack, so back returns to the previous screen
            // with the pop animations.
            addToBackStack(null)
            commit()
        }
    }

    fun showNowFragment(now: Boolean) {
        val fragment = UnsubscribeCodeFragment()
        val args = Bundle().apply {
            putBoolean("NOW_ARG", now)
        }
        fragment.arguments = args

        showFragment(fragment)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Back skips the fragment so the normal back stack handling applies.
            KeyEvent.KEYCODE_BACK -> super.onKeyDown(keyCode, event)
            else -> {
                // Lets the displayed screen handle the key first
                val fragment: Fragment? =
                    supportFragmentManager.findFragmentById(R.id.fragment_container)

                // Only a CONSUMED result stops the key. Any other result, or a fragment that is
                // not a ScreenFragment, falls through to the default handling.
                if (fragment is ScreenFragment && fragment.getTab(keyCode) == KeyHandleResult.CONSUMED) {
                    return true
                }
                super.onKeyDown(keyCode, event)
            }
        }
    }

    companion object {
        /** Opens the subscriptions of [type]; onCreate reads it back from the "TYPE" extra. */
        fun createIntent(context: Context, type: SubscriptionType): Intent =
            Intent(context, SubscriptionsActivity::class.java).putExtra("TYPE", type.name)
    }
}
