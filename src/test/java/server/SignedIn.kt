package server

import com.google.firebase.FirebaseApp
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.OAuthLoginType
import net.soldenia.core.services.TokenService
import org.robolectric.RuntimeEnvironment

/**
 * Signs the app's own API clients in on the shared stand-in, as the pairing screen does: a pairing code, its OAuth token,
 * the login's token, then the rights token. The tokens go into the app's token holders without being saved (the auth
 * token's holder reports the plan to Firebase Analytics, which the app's start-up initialises).
 */
suspend fun signInOnStandIn() {
    SharedStandIn.server
    if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
    val oauth = UserRepository.checkPairing(UserRepository.createPairing().pairingCode!!).oauthToken!!
    TokenService.oqeeAuthToken.computeValue(UserRepository.loginOAuth(false, oauth, OAuthLoginType.OQEE_FOR_ALL).token!!)
    TokenService.rightsToken.computeValue(UserRepository.getRights(false))
}
