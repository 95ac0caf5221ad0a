/*
 * Hosts ReplayFragment in a single container and routes finish requests and key presses to it.
 * getIntent adds HOME_ID_KEY only when a home ID is given. onCreate forwards that ID, or null, as
 * HOME_ID_ARG, and only on first creation, because the fragment manager restores the fragment
 * after recreation. Both overrides look the fragment up by container ID and expect it to be there.
 */
package net.soldenia.androidtv.ui.main.replay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.parental2.CydaZaActivity
import app.parental2.ParentalContractHolder
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.ActivityReplayBinding
import replay.ReplayFragment
import screen.KeyHandleResult

class ReplayActivity : CydaZaActivity() {

    companion object {
        fun getIntent(context: Context, homeId: String? = null) =
            Intent(context, ReplayActivity::class.java).apply {
                homeId?.let { putExtra("HOME_ID_KEY", it) }
            }
    }

    private val binding by lazy { ActivityReplayBinding.inflate(layoutInflater) }

    /**
     * Created with the activity as owner during construction, and handed to the base class through
     * getCleanupHandler.
     */
    private val parentalContractHolder = ParentalContractHolder(this)

    override fun getCleanupHandler(): Any {
        return parentalContractHolder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val homeId = intent?.getStringExtra("HOME_ID_KEY")
        if (savedInstanceState == null) ReplayFragment().also {
            it.arguments = bundleOf("HOME_ID_ARG" to homeId)
        }.let {
            supportFragmentManager.commit { add(R.id.activity_replay_container, it) }
        }
    }

    override fun finishWithTokenRevocation() {
        val fragment = supportFragmentManager.findFragmentById(R.id.activity_replay_container) as ReplayFragment
        // While the fragment reports isTabSelectable as true, the finish request is dropped and
        // the activity stays open.
        if (fragment.isTabSelectable()) return
        super.finishWithTokenRevocation()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.activity_replay_container) as ReplayFragment
        // A key that maps to the first KeyHandleResult entry counts as consumed. Any other result falls back
        // to default key handling.
        val handleResult = fragment.getTab(keyCode)
        return if (handleResult == KeyHandleResult.CONSUMED) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
