/*
 * Hosts the terms-acceptance screen. It reads a MissingTermsError from the launching intent,
 * builds a TermsPresenter and asks it, on the IO dispatcher, to check those missing terms. It then
 * acts as the TermsView the presenter calls back into, through showPolicyFragment, showTermDetail,
 * showError and finally finishWithResult. Term checks made in a detail fragment come back through
 * termValidator, which launches validateTerm on the presenter. The D-pad center key becomes page
 * scrolling on the terms text, and back only pops fragments, so the activity closes only through
 * finishWithResult.
 */
package net.soldenia.androidtv.ui.onboarding.terms

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import base.PresenterActivity
import kotlinx.coroutines.launch
import net.soldenia.androidtv.store.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.MissingTermsError
import net.soldenia.core.repository.model.Term
import net.soldenia.core.services.SharedPrefService
import terms.TermDetailFragment
import terms.TermsFragment
import terms.TermsPolicyFragment
import terms.TermsPresenter
import terms.TermsView
import utils.errorMessageRes

/** Terms activity */
class TermsActivity : PresenterActivity<TermsPresenter>(), TermsView {
    /**
     * Assigned in onCreate, so nothing may read it before then; onBackPressed and termValidator
     * both rely on that.
     */
    override lateinit var presenter: TermsPresenter

    /**
     * Stays null when the intent carries no terms; then an error toast is shown and no check is
     * started.
     */
    private var termsNeeded: MissingTermsError? = null
    private var isFirstLaunch: Boolean = true

    companion object {
        /**
         * Intent extra key under which the caller puts the MissingTermsError parcelable read in
         * onCreate.
         */
        const val TERMS_TO_VALIDATE_KEY = "TERMS_TO_VALIDATE_KEY"
    }

    /**
     * Passed to each TermDetailFragment as its callback; it reads presenter only when invoked, so
     * creating it as a field before onCreate is fine.
     */
    inner class TermValidator : (Term) -> Unit {
        override fun invoke(term: Term) {
            with(presenter) {
                Log.i("TermsPresenter", "Validating ${term.key} with ${term.checks}")
                launch { validateTerm(term) }
            }
        }
    }

    private val termValidator = TermValidator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before the presenter is built because the value is a constructor argument of
        // TermsPresenter.
        isFirstLaunch = SharedPrefService.readIsFirstLaunch()

        intent.getParcelableExtra<MissingTermsError>(TERMS_TO_VALIDATE_KEY).also {
            if (it != null) {
                termsNeeded = it
            } else {
                showError(null)
            }
        }

        setContentView(R.layout.activity_terms)

        Log.d("TermsActivity", "onCreate with terms needed: $termsNeeded")

        presenter = TermsPresenter(this, isFirstLaunch)

        termsNeeded?.also { terms ->
            with(presenter) {
                launch(ioDispatcher) { checkMissingTerms(terms) }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // True only when the container holds a TermsFragment, the key is D-pad center and neither
        // the checks list nor the continue button has focus; every other case falls through to the
        // default key handling.
        var consumeScroll: Boolean =
                if ((supportFragmentManager.findFragmentById(R.id.termsContainer)) as? TermsFragment != null) {
                    val termsFragment: TermsFragment =
                            supportFragmentManager.findFragmentById(R.id.termsContainer) as TermsFragment
                    (keyCode == KeyEvent.KEYCODE_DPAD_CENTER &&
                            !(termsFragment.findCachedViewById(R.id.checksRecyler) as RecyclerView).isFocused &&
                            !(termsFragment.findCachedViewById(R.id.buttonContinue) as Button).isFocused)
                } else {
                    false
                }

        if (consumeScroll) {
            // Pixels scrolled for each center press.
            val itemHeight: Int = 1000

            ((((supportFragmentManager.findFragmentById(R.id.termsContainer)) as TermsFragment))
                    .findCachedViewById(R.id.scrollBlock) as ScrollView)
                    .smoothScrollBy(0, itemHeight)

            // Worked example for the end test below: content bottom 3000, scroll view height 1000
            // and scrollY 2000 give 3000 - 1000 - 2000 = 0, so focus moves to the checks list; at
            // scrollY 1500 the result is 500 and focus stays.
            val bottomView =
                    (((supportFragmentManager.findFragmentById(R.id.termsContainer)) as TermsFragment)
                            .findCachedViewById(R.id.scrollBlock) as ScrollView)
                            .getChildAt(0) as LinearLayout
            // calculate if the end of scrollview is reached
            val shouldFocusOnRecycler =
                    (bottomView
                            .getChildAt(0)
                            .bottom - (((supportFragmentManager.findFragmentById(R.id.termsContainer)) as TermsFragment)
                            .findCachedViewById(R.id.scrollBlock) as ScrollView)
                            .height -
                            (((supportFragmentManager.findFragmentById(R.id.termsContainer)) as TermsFragment)
                                    .findCachedViewById(R.id.scrollBlock) as ScrollView)
                                    .scrollY <=
                            0)

            // Once the checks list has focus, consumeScroll is false on the next center press,
            // which ends the scroll mode.
            if (shouldFocusOnRecycler) {
                (((supportFragmentManager.findFragmentById(R.id.termsContainer)) as TermsFragment)
                        .findCachedViewById(R.id.checksRecyler) as RecyclerView)
                        .requestFocus()
            }
        } else {
            return super.onKeyDown(keyCode, event)
        }
        // The center press is consumed here so it does not also click the focused view.
        return true
    }

    override fun finishWithResult() {
        // Reports success to the activity that started this screen for a result.
        setResult(RESULT_OK)
        finish()
    }

    override fun showError(e: ApiException?) {
        Toast.makeText(this, getString(errorMessageRes(e)), Toast.LENGTH_LONG).show()
    }

    override fun showPolicyFragment(urlPolicy: String?, termDate: String?) {
        // add the terms policy fragment on top of the container
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val fragment: Fragment = TermsPolicyFragment()
        val bundle: Bundle = Bundle().apply {
            putString("URL_POLICY_ARG", urlPolicy)
            putString("TERM_DATE_VALUE_ARG", termDate)
        }
        fragment.arguments = bundle
        // Added with no back stack entry, so back does not remove it and it stays over the
        // fragment beneath it.
        transaction.add(R.id.termsContainer, fragment).commit()
    }

    override fun showTermDetail(term: Term) {
        val termsFragment = TermDetailFragment(term, termValidator, true)

        this.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out,
            )
            // The back stack entry lets back restore the previous fragment, which onBackPressed
            // below depends on.
            addToBackStack(null)
            replace(R.id.termsContainer, termsFragment)
            commit()
        }
    }

    // On back, decrement the displayed popup count and pop the back stack if any
    override fun onBackPressed() {
        with(presenter) {
            if (this.popupDisplayed > 0) {
                this.popupDisplayed--
            }
        }
        // With an empty back stack the call is skipped, so back on the first screen does nothing
        // and the activity stays open.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        }
    }
}
