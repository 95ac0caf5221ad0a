/*
 * Presenter that holds a parental-code activity. A purchase activity passes Dispatchers.Default to
 * the base, while any other CydaZaActivity uses the base's single-argument constructor.
 */
package app.replay.details

import app.parental2.CydaZaActivity
import app.parental2.ParentalContractHolder
import kotlinx.coroutines.Dispatchers
import net.soldenia.androidtv.ui.vod.purchase.VodPurchaseActivity

class VodPurchasePresenter : ParentalContractHolder {

    /**
     * The loader casts this view to ReplayDetailsActivity.
     */
    val view: CydaZaActivity

    constructor(view: VodPurchaseActivity) : super(view, Dispatchers.Default) {
        this.view = view
    }

    constructor(view: CydaZaActivity) : super(view) {
        this.view = view
    }
}
