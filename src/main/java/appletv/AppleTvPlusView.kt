package appletv

import net.soldenia.core.repository.model.AppleTvPlusData

/** The Apple TV+ offer screen as its presenter drives it. */
interface AppleTvPlusView {
    /** Shows the offer: title, legal text and the voucher's QR code. */
    fun bindData(data: AppleTvPlusData)

    /** The offer could not be loaded. */
    fun onError()
}
