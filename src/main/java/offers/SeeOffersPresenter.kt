package offers

import app.coroutine.CoroutineScopeHolder
import net.soldenia.androidtv.ui.purchase.SeeOffersActivity

/** The locked channel's offers screen's presenter: its scope, its [view] and its purchase [repository]. */
class SeeOffersPresenter(val view: SeeOffersActivity) : CoroutineScopeHolder() {
    val repository = ChannelPurchaseRepository
}
