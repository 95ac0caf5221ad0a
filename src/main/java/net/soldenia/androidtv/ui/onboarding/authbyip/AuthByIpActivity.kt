/*
 * Hosts the authentication-by-IP flow. The activity swaps tagged fragments into its root container
 * with a fade, so isAuthByIpFragmentShown can find the login fragment by tag. onCreate hands an
 * error code from the intent to the presenter, or shows the login fragment when there is none.
 * startLogin shows the loading state and runs performLogin in the presenter's scope, while the
 * presenter calls back through the AuthByIpView methods. Back navigation returns to the login
 * fragment, opens the quit screen, or falls back to the default.
 */
package net.soldenia.androidtv.ui.onboarding.authbyip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import d6.AppUtils
import kf.AuthByIpFragment
import kf.AuthByIpPresenter
import kf.AuthByIpView
import kf.FailedAuthByIpFragment
import kf.LoadingView
import kf.UnAuthorizedTvPlanFragment
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.ActivityAuthByIpBinding
import net.soldenia.androidtv.store.R
import net.soldenia.androidtv.ui.quit.QuitAppActivity
import app.ui.base.BaseActivity

class AuthByIpActivity : BaseActivity(), AuthByIpView {

    /**
     * The binding is inflated by the delegate, and its root id also serves as the fragment
     * container in replaceFragment.
     */
    private val binding by viewBinding(ActivityAuthByIpBinding::class.java, CreateMethod.INFLATE)
    private val presenter = AuthByIpPresenter(this)

    /**
     * replace swaps out whatever fragment the container holds, so only the fragment passed here
     * stays there.
     */
    private fun replaceFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            .replace(binding.root.id, fragment, tag)
            .commit()
    }

    override fun startLogin() {
        title = getText(R.string.accessibility_auth_by_ip_logging_in)
        // The attempt counter is reset only when the login fragment is showing, so retries started
        // from elsewhere keep counting.
        if(isAuthByIpFragmentShown()){
            // login was initiated by the authByIpFragment, reset the startLoginAttempts
            presenter.run { startLoginAttempts = 0 }
        }
        presenter.view.setLoadingState(true)
        presenter.launch { presenter.run { performLogin() } }
    }

    override fun onBackPressed() {
        when {
            // Branch order matters. With the failed-auth fragment shown, back returns to the login
            // fragment. With the login fragment shown, back opens QuitAppActivity without
            // finishing this one. With no fragments, the default back handling runs.
            !isAuthByIpFragmentShown() && supportFragmentManager.fragments.isNotEmpty() -> {
                showAuthByIpFragment()
            }
            isAuthByIpFragmentShown() -> startActivity(Intent(this, QuitAppActivity::class.java))
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // createIntent with a null errorCode stores a null extra, so getString returns null and
        // the login fragment is shown instead.
        intent.extras?.getString(EXTRA_ERROR_CODE)?.let {
            presenter.launch { presenter.run { handleErrorCode(it) } }
        } ?: run {
            showAuthByIpFragment()
        }
    }

    /**
     * Shows the error for the given code, then closes this activity.
     */
    override fun onError(code: Int) {
        AppUtils.showError(this, code, true)
        finish()
    }

    override fun showAuthByIpFragment() = replaceFragment(AuthByIpFragment(), AUTH_BY_IP_FRAGMENT_TAG)
    override fun getPresenter(): Any = presenter

    private fun isAuthByIpFragmentShown(): Boolean =
        supportFragmentManager.findFragmentByTag(AUTH_BY_IP_FRAGMENT_TAG) != null

    /**
     * Only the first attached fragment implementing LoadingView gets the state. If none does, the
     * call does nothing.
     */
    override fun setLoadingState(isLoading: Boolean) {
        supportFragmentManager.fragments.asSequence()
            .mapNotNull { it as? LoadingView }
            .firstOrNull()
            ?.setLoadingState(isLoading)
    }

    override fun showFailedAuthFragment() = replaceFragment(
        FailedAuthByIpFragment(),
        FAILED_AUTH_BY_IP_FRAGMENT_TAG
    )

    override fun showUnauthorizedTvPlanFragment() = replaceFragment(
        UnAuthorizedTvPlanFragment(),
        UNAUTHORIZED_TV_PLAN_FRAGMENT_TAG
    )

    /**
     * Building the intent here keeps the extra key private, so callers pass the error code only
     * through createIntent.
     */
    companion object IntentFactory {
        private const val EXTRA_ERROR_CODE = "EXTRA_ERROR_CODE"
        private const val AUTH_BY_IP_FRAGMENT_TAG = "AuthByIpFragment"
        private const val FAILED_AUTH_BY_IP_FRAGMENT_TAG = "FailedAuthByIpFragment"
        private const val UNAUTHORIZED_TV_PLAN_FRAGMENT_TAG = "UnAuthorizedTvPlanFragment"
        fun createIntent(context: Context, errorCode: String?): Intent =
            Intent(context, AuthByIpActivity::class.java)
                .putExtra(EXTRA_ERROR_CODE, errorCode)
    }
}
