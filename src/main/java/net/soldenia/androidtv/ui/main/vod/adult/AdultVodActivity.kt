/*
 * Hosts AdultVodFragment in one container, adding it only on first creation because the fragment
 * manager restores it after recreation. Finish requests and key presses are routed to that
 * fragment. Finishing is skipped while its isTabSelectable is true, and a key counts as handled
 * only when its getTab result is CONSUMED. Its ParentalContractHolder is given to the base class
 * through getCleanupHandler.
 */
package net.soldenia.androidtv.ui.main.vod.adult

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import app.parental2.CydaZaActivity
import app.parental2.ParentalContractHolder
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.ActivityVodAdultBinding
import app.vod3.AdultVodFragment
import screen.KeyHandleResult

/**
 * Screen to display the adult VOD (Video On Demand) content
 */
class AdultVodActivity : CydaZaActivity() {
    companion object {
        fun getIntent(context: Context) = Intent(context, AdultVodActivity::class.java)
    }

    private val binding by lazy { ActivityVodAdultBinding.inflate(layoutInflater) }

    private val parentalContractHolder = ParentalContractHolder(this)

    override fun getCleanupHandler(): Any {
        return parentalContractHolder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.activity_vod_adult_container, AdultVodFragment())
                .commit()
        }
    }

    override fun finishWithTokenRevocation() {
        // The cast throws if the container holds no AdultVodFragment, so this must only run after
        // onCreate has added or restored it.
        val fragment = supportFragmentManager.findFragmentById(R.id.activity_vod_adult_container) as AdultVodFragment
        if (fragment.isTabSelectable()) return
        super.finishWithTokenRevocation()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.activity_vod_adult_container) as AdultVodFragment
        // A key that maps to the first KeyHandleResult entry counts as consumed. Every other key goes to the
        // default handler.
        val handleResult = fragment.getTab(keyCode)
        return if (handleResult == KeyHandleResult.CONSUMED) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
