package inapp

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import net.soldenia.androidtv.ui.inapppurchase.InAppPurchaseActivity

/** Intents that open the in-app purchase screen. */
object InAppPurchaseIntents {
    /**
     * The in-app purchase screen for [offers] (InAppPurchase items); the screen reads them under
     * "OFFERS_CODE_KEY" and fetches the store's offers itself when there are none. [kind] names the
     * requested screen (4: in-app purchase) and is not passed on.
     */
    @JvmStatic
    fun create(context: Context, kind: Int, offers: ArrayList<*>?): Intent {
        @Suppress("UNCHECKED_CAST")
        return Intent(context, InAppPurchaseActivity::class.java)
            .putParcelableArrayListExtra("OFFERS_CODE_KEY", offers as ArrayList<Parcelable>?)
    }
}
