package net.soldenia.core.services

import android.util.Log
import app.auth.login.LoginTypeKind

/**
 * Brings what an older install stored up to what this version reads, at start, once the tokens are
 * restored. An install from before the login kind was saved holds an access token ("freeoa", the
 * ISP account's OAuth login) and no kind; the token is only used with a kind, so the kind it was
 * issued for is saved with it.
 */
class MigrationService {

    fun migrate() {
        if (SharedPrefService.readFreeAccessToken() != null && SharedPrefService.readLoginType() == null) {
            Log.i("MigrationService", "saving the login kind of a stored access token")
            LoginTypeService.updateLoginType(LoginTypeKind.EVLEVEL)
        }
    }
}
