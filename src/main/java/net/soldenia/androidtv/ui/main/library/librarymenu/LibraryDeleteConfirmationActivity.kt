/*
 * Hosts a delete-confirmation fragment for a single recording id taken from the launching intent,
 * and turns the fragment's answer into this activity's result. The fragment is added only on first
 * creation, but the result listener is registered on every creation. The caller receives RESULT_OK
 * only when deletion is confirmed, and the screen closes after any answer.
 */
package net.soldenia.androidtv.ui.main.library.librarymenu

import android.os.Bundle
import androidx.fragment.app.commit
import app.ui.base.BaseActivity
import net.soldenia.androidtv.databinding.ActivityLibraryDeleteConfirmationBinding
import net.soldenia.androidtv.store.R
import recordmenu.DeleteConfirmationFragment
import util.AppUtils

/** Activity asking for confirmation before deleting a recording */
class LibraryDeleteConfirmationActivity : BaseActivity() {
    val binding by AppUtils.viewBinding(this, ActivityLibraryDeleteConfirmationBinding::class.java, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // On recreation the fragment manager restores the existing fragment, so adding again would
        // stack a second copy. A missing id leaves the container empty.
        if (savedInstanceState == null) intent.getStringExtra(RECORDING_ID_KEY)?.let {
            supportFragmentManager.commit {
                add(
                    R.id.container,
                    DeleteConfirmationFragment::class.java,
                    DeleteConfirmationFragment.createArguments(listOf(it))
                )
            }
        }

        DeleteConfirmationFragment.listenForResult(
            supportFragmentManager,
            this
        ) { _: Boolean, isConfirmed: Boolean ->
            if (isConfirmed) {
                setResult(RESULT_OK)
            }

            // Finishing after any answer means the caller sees RESULT_CANCELED unless the user
            // confirmed.
            finish()
        }
    }


    companion object {
        private const val RECORDING_ID_KEY = "RECORDING_ID_KEY"
    }

}
