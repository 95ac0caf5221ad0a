package net.soldenia.androidtv.ui.replay

import android.os.Bundle
import app.parental2.CydaZaActivity
import app.replay.details.VodPurchasePresenter
import net.soldenia.androidtv.databinding.ActivityReplayDetailsBinding

/**
 * The replay details screen (its layout, activity_replay_details). ActivityInjector (id 22) injects it through
 * HiltActivity; its presenter holds the parental token job that CydaZaActivity runs while the code is needed.
 */
class ReplayDetailsActivity : CydaZaActivity() {
    val presenter = VodPurchasePresenter(this)

    lateinit var binding: ActivityReplayDetailsBinding

    override fun getCleanupHandler(): Any = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReplayDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
