package app.evlevel.signature

import android.util.Log
import com.google.firebase.messaging.t_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.RightsToken

private const val LOGTAG = "PurchaseCodeService"

suspend fun validatePurchaseCode(session: t_2): Boolean {
    var purchaseCode = (session.e as RightsToken).hasPurchaseCode
    // Only a negative token answer is checked again. If the repository then reports a code, the
    // token disagrees and is invalidated.
    if (!purchaseCode) session.let { s ->
        purchaseCode = withContext(s.b as CoroutineDispatcher) { fetchPurchaseCodeState(s) }
        if (purchaseCode) (Log.v(LOGTAG, "Inconsistency in right token, invalidate it"))
            .also { (s.e as RightsToken).invalidate() }
    }

    return purchaseCode
}
