/*
 * Contract for one login strategy that AuthService tries in order.
 */
package net.soldenia.core.services

import net.soldenia.core.repository.model.Login

    interface Authentication {
        suspend fun login(canRetry: Boolean, canHandleAllApiException: Boolean): Login
    }
