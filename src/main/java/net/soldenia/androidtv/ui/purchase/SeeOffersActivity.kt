package net.soldenia.androidtv.ui.purchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.purchase.loadLockedChannel
import app.ui.base.BaseActivity
import kotlinx.coroutines.launch
import net.soldenia.androidtv.R
import offers.SeeOffersPresenter

/**
 * The offers screen of a locked channel (the channel list's and the record screen's way to buy
 * it): the channel's name and a button that asks for its purchase (app.purchase.OfferClickListener
 * type 0). A purchase that ends well closes it with RESULT_OK; a
 * missing channel closes it at once (app.purchase.loadLockedChannel).
 */
class SeeOffersActivity : BaseActivity() {

    companion object {
        const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"

        fun createIntent(context: Context, channelId: String): Intent =
            Intent(context, SeeOffersActivity::class.java).putExtra(CHANNEL_ID_KEY, channelId)
    }

    lateinit var presenter: SeeOffersPresenter

    lateinit var lockedChannelTitle: TextView

    lateinit var lockedChannelOffersButton: Button

    /** The in-app offers screen and the player's purchase screen both report here. */
    val purchaseLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_see_offers)
        lockedChannelTitle = findViewById(R.id.locked_channel_title)
        lockedChannelOffersButton = findViewById(R.id.locked_channel_offers_button)
        presenter = SeeOffersPresenter(this)
        val channelId = intent.getStringExtra(CHANNEL_ID_KEY)
        if (channelId == null) {
            finish()
            return
        }
        presenter.launch { presenter.loadLockedChannel(channelId) }
        lockedChannelOffersButton.requestFocus()
    }
}
