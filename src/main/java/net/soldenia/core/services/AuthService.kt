/*
 * Holds the ordered list of authentications and the services that logins feed; init sets them and
 * must run before login. login tries each authentication in turn, and saveLogin persists the first
 * success: purchases, features, startup message ids, current profile, consents and push topic.
 * Failures are handled by exception type: the first ApiException is kept and thrown at the end,
 * the email validation error stops the loop at once, and missing resources just move on.
 * refreshOqeeAuthToken reuses login, and resendValidationEmail reads the same saved token.
 */
package net.soldenia.core.services

import android.util.Log
import java.util.MissingResourceException
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Login
import net.soldenia.core.repository.model.Newsletter
import net.soldenia.core.repository.model.NewsletterState
import net.soldenia.core.services.event.AppEvent
import net.soldenia.core.services.event.AppEventService
import net.soldenia.core.services.startupmessages.StartupMessageService
import app.auth.login.LoginTypeKind
import parsers.ActionsParser

    object AuthService {
        private const val TAG = "AuthService"

        /**
         * Being lateinit, calling login before init throws UninitializedPropertyAccessException.
         */
        private lateinit var authentications: List<Authentication>
        /**
         * These services are nullable, so each use goes through ?. and is skipped while init has
         * not set them.
         */
        private var sharedPrefService: SharedPrefService? = null
        private var loginTypeService: LoginTypeService? = null
        private var consentService: ConsentService? = null
        private var startupMessageService: StartupMessageService? = null
        private var appEventService: AppEventService? = null
        fun init(
            authentications: List<Authentication>,
            sharedPrefService: SharedPrefService = SharedPrefService,
            loginTypeService: LoginTypeService = LoginTypeService,
            consentService: ConsentService = ConsentService,
            startupMessageService: StartupMessageService = StartupMessageService(),
            appEventService: AppEventService
        ) {
            this.authentications = authentications
            this.sharedPrefService = sharedPrefService
            this.loginTypeService = loginTypeService
            this.consentService = consentService
            this.startupMessageService = startupMessageService
            this.appEventService = appEventService
        }

        /**
         * Keeps the saved profile when the new login still lists one with the same id, writing
         * that fresh copy; otherwise it falls back to the login's first profile. Example: saved id
         * 7 and login ids 3 and 7 give profile 7; login ids 3 and 5 give profile 3. With no
         * profiles nothing is written.
         */
        private fun saveCurrentProfile(login: Login) {
            val currentProfile = sharedPrefService?.readCurrentProfile()
            val currentProfileUpdated = currentProfile
                ?.let { login.profiles?.firstOrNull { p -> p.id == it.id } }
                ?.also { Log.i(TAG, "update current profile") }
            val profile = if (currentProfileUpdated != null) {
                currentProfileUpdated
            } else {
                Log.i(TAG, "take first profile as current")
                login.profiles?.firstOrNull()
            }

            profile?.let { sharedPrefService?.writeCurrentProfile(it) }
        }

        private fun saveLogin(login: Login) {
            sharedPrefService?.writeVodPurchasedList(login.vodPurchases)
            sharedPrefService?.writeFeatureList(login.features ?: emptyList())
            startupMessageService?.updateStartupMessageIds(login.messageIds ?: emptyList())

            saveCurrentProfile(login)

            // For OQEE_FOR_ALL the email and premium flag are saved, and the newsletter is forced
            // to ENABLED before consents are parsed, overriding the login's value.
            var newsletter = login.newsletter
            val loginType = loginTypeService?.getLoginType()
            if (LoginTypeKind.OQEE_FOR_ALL == loginType) {
                sharedPrefService?.writeLoginEmail(login.email)
                sharedPrefService?.writeHasPremiumSubscription(login.hasPremiumSubscription)
                newsletter = Newsletter(NewsletterState.ENABLED)
            }

            // Consents reach consentService only when the parser returns a triple; a null result
            // leaves consent state as it was.
            ActionsParser.parseConsents(
                didomi = login.didomi,
                newsletter = newsletter,
                partnersNewsletters = login.partnersNewsletter
            )
                ?.also { consentService?.setUser(it.first, it.second, it.third) }

            // The second element of the parsed pair is written only when it differs from the
            // first, so an unchanged topic causes no write.
            ActionsParser.parseTopics(
                savedTopic = sharedPrefService?.readPushTopic(),
                loginTopic = loginType?.let {
                    when (it) {
                        LoginTypeKind.EVLEVEL -> PushTopic.EVLEVEL_USER
                        LoginTypeKind.FREE_MOBILE -> PushTopic.FREE_MOBILE_USER
                        LoginTypeKind.OQEE_FOR_ALL -> PushTopic.FREEMIUM_USER
                    }.topic
                }
            )
                ?.takeIf { it.first != it.second }
                ?.also { sharedPrefService?.writePushTopic(it.second) }

            Log.d(TAG, "saved login")
        }

        /**
         * Login with available authentications. This could throws api exception or failed to login
         *
         * @return user's login's info
         */
        suspend fun login(canRetry: Boolean, canHandleAllApiException: Boolean = false): Login {
            var currentApiException: ApiException? = null
            for (authentication in authentications) {
                // IP authentication is skipped for OQEE_FOR_ALL, so that kind logs in only through
                // the other entries.
                if (authentication is IpAuthentication && LoginTypeKind.OQEE_FOR_ALL == loginTypeService?.getLoginType()) {
                    continue
                }

                try {
                    val login = authentication.login(canRetry, canHandleAllApiException)
                    saveLogin(login)
                    return login
                } catch (e: ApiException) {
                    // Only the first API error is kept; later ones are logged and dropped, so the
                    // final throw reports the earliest failure.
                    if (currentApiException == null) {
                        currentApiException = e
                    } else {
                        Log.i(TAG, "login: ApiException - already have $currentApiException - drop $e")
                    }

                    if ("enforce_email_validation" == e.code) {
                        throw e // throw immediately this specific error
                    }
                } catch (e: MissingResourceException) {
                    // Another authentication method may still work, so go on with the next one
                    Log.i(TAG, "login: MissingResourceException")
                } catch (e: NoLoginButBroadcastSent) {
                    // Report the login error and rethrow an earlier API error if there is one
                    appEventService?.postEvent(AppEvent.LoginError, pendingEvent = false)
                    // If an earlier API error exists it is thrown here; otherwise the warning is
                    // logged and the loop goes on to the next authentication.
                    currentApiException?.also { throw it }
                        ?: Log.w(TAG, "login: NoLoginButBroadcastSent but no currentApiException")
                }
            }

            // Reached when every authentication failed or was skipped: the kept ApiException is
            // thrown, or a blank one if none was recorded, for example when all of them only
            // lacked resources.
            throw currentApiException ?: ApiException()
        }

        suspend fun refreshOqeeAuthToken(canRetry: Boolean): String {
            // Forces canHandleAllApiException to true and turns a null token into an empty string,
            // so callers must check for an empty result.
            return login(canRetry, true).token ?: ""
        }

        /**
         * Sends the account validation email again, to the saved free access token's account. No
         * token, an API error or a refused send is the failure.
         */
        suspend fun resendValidationEmail(): Result<Unit> = try {
            val accessToken = sharedPrefService?.readFreeAccessToken()
            // Only ApiException is caught, so any other exception from the repository escapes the
            // Result.
            if (accessToken != null && UserRepository.sendAccountValidationEmail(accessToken)) {
                Result.success(Unit)
            } else {
                Result.failure(ApiException(message = "validation email not sent"))
            }
        } catch (e: ApiException) {
            Result.failure(e)
        }
    }
