package server

import android.util.Log
import com.google.firebase.FirebaseApp
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.OAuthLoginType
import net.soldenia.core.services.TokenService
import org.robolectric.RuntimeEnvironment

/**
 * Signs the app's own API clients in on the shared stand-in, as the pairing screen does: a pairing code, its OAuth token,
 * the login's token, then the rights token. The tokens go into the app's token holders without being saved (the auth
 * token's holder reports the plan to Firebase Analytics).
 * Firebase starts as the app's init provider starts it (the screens report to Analytics); an exception left uncaught on
 * its background threads is logged, not handed to Crashlytics' handler, which would end the test process.
 */
suspend fun signInOnStandIn() {
    SharedStandIn.server
    val app = RuntimeEnvironment.getApplication()
    if (FirebaseApp.getApps(app).isEmpty()) {
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> Log.e("SignedIn", "uncaught in $thread", e) }
        FirebaseApp.initializeApp(app)
    }
    val oauth = pairedOAuthToken()
    val login = UserRepository.loginOAuth(false, oauth, OAuthLoginType.OQEE_FOR_ALL).token!!
    TokenService.oqeeAuthToken.computeValue(login)
    TokenService.rightsToken.computeValue(UserRepository.getRights(false))
}

/** The pairing's OAuth token: the pairing screen's polls until the viewer has confirmed the code (the second one). */
suspend fun pairedOAuthToken(): String {
    val code = UserRepository.createPairing().pairingCode!!
    while (true) UserRepository.checkPairing(code).oauthToken?.let { return it }
}
