/*
 * Hosts the term settings screen. onCreate puts a TermListFragment in the container and hands it
 * termSelectedCallback, which swaps in a TermDetailFragment for the chosen term. The detail
 * fragment gets termValidateCallback, which submits the term as a coroutine launched on the
 * presenter. The presenter reports back through onValidated, onError and onTermsLoaded, and loaded
 * terms are forwarded to whoever set termsCallback.
 */
package net.soldenia.androidtv.ui.settings.terms

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import base.BaseActivity
import kotlinx.coroutines.launch
import net.soldenia.androidtv.store.R
import net.soldenia.core.repository.model.Term
import termdetail.TermDetailFragment
import termsettings.TermListFragment
import termsettings.TermSettingsPresenter
import termsettings.TermSettingsView

class TermSettingsActivity : BaseActivity<TermSettingsPresenter>(), TermSettingsView {
    override lateinit var presenter: TermSettingsPresenter

    /**
     * Set by whoever needs the loaded term list; while it is null, onTermsLoaded drops the list.
     */
    var termsCallback: ((terms: List<Term>) -> Unit)? = null

    /**
     * The replace is not added to the back stack, so the list fragment is removed rather than kept
     * to be popped back to.
     */
    private val termSelectedCallback: (Term) -> Unit = { term: Term ->
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            .disallowAddToBackStack()
            .replace(
                R.id.term_settings_fragment_container,
                TermDetailFragment(term, termValidateCallback, false),
                null
            )
            .commit()
    }

    private val termValidateCallback: (Term) -> Unit = { term: Term ->
        val presenter = presenter
        Log.i("TermSettingsPresenter", "Validating ${term.key} with ${term.checks}")
        presenter.launch {
            // The submission runs in a launched coroutine, so this callback returns to the detail
            // fragment at once.
            presenter.submitTerm(term)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_term_settings)

        // inject dependencies
        presenter = TermSettingsPresenter(this)

        supportFragmentManager.beginTransaction()
            .add(R.id.term_settings_fragment_container, TermListFragment().apply {
                // Passing the activity's callback lets a selection in the list replace the list
                // with the detail view.
                termSelectedCallback = this@TermSettingsActivity.termSelectedCallback
            }, null)
            .commit()
    }

    override fun onValidated() {
        // The detail screen is left first, then the success toast is shown.
        onBackPressed()
        Toast.makeText(this, getString(R.string.terms_toast_success), Toast.LENGTH_SHORT).show()
    }

    override fun onError() {
        Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show()
    }

    override fun onTermsLoaded(terms: List<Term>) {
        termsCallback?.invoke(terms)
    }

}
