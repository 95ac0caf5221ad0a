/*
 * Exchanges an entered code for a token string through the user repository.
 */
package app.cydaza

import net.soldenia.core.repository.UserRepository

suspend fun fetchTokenCat5(cydaZa: String): String {
    return UserRepository.getTokenCat5(cydaZa)
}
