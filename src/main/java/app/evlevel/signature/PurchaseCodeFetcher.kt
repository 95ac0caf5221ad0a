package app.evlevel.signature

import com.google.firebase.messaging.t_2
import net.soldenia.core.repository.UserRepository

/**
 * Throws ClassCastException if d_3 is not a UserRepository.
 */
suspend fun fetchPurchaseCodeState(session: t_2): Boolean = (session.d_3 as UserRepository).getHasPurchaseCode()
