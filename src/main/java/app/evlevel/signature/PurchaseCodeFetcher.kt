/*
 * Returns the repository's purchase-code flag, suspending while it is looked up.
 */
package app.evlevel.signature

import net.soldenia.core.repository.UserRepository

suspend fun fetchPurchaseCodeState(userRepository: UserRepository): Boolean = userRepository.getHasPurchaseCode()
