/*
 * Returns the user repository's answer to whether a parental code is set.
 */
package app.cydaza

import net.soldenia.core.repository.UserRepository

suspend fun fetchHasCydaZa(): Boolean {
    return UserRepository.getHasCydaZa()
}
