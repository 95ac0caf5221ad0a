/*
 * Gathers the user-account calls of the app in one singleton. Most methods run one app.api request
 * through safeApiCall from BaseRepository, take the reply's data and cast its untyped result to
 * the model the caller wants. A method handles a bad reply in one of two ways. Some throw
 * ApiException, carrying the reply and a per-method message. Others return null, false or an empty
 * list. Several writes evict matching RetrofitClient cache entries so the next read goes to the
 * server. updateProfile also rewrites the current profile kept by SharedPrefService.
 */
package net.soldenia.core.repository

import android.util.Log
import app.api.canalIfcTokenFetch
import app.api.Cat5TokenFetcher
import app.api.challengeAuthRequest
import app.api.challengeLoginRequest
import app.api.createPairing
import app.api.createProfile
import app.api.deleteAccount
import app.api.EmailChallengeRequest
import app.api.FavoriteChannelsFetcher
import app.api.favoriteChannelsPost
import app.api.fetchFastChannelPlaybackInfo
import app.api.fetchHomeResumeContent
import app.api.fetchSubscriptionAllowedPackages
import app.api.fetchSuggestedChannels
import app.api.fetchSvodPlaybackInfo
import app.api.homeAdsFetch
import app.api.homeContentFetch
import app.api.inAppSubscriptionRequest
import app.api.loginByIp
import app.api.MyListRequest
import app.api.NewsletterRequest
import app.api.npvrLicenseRequest2
import app.api.oAuthLogin
import app.api.OauthUrlRequest
import app.api.OldRecordingsRequest
import app.api.pairingCheck
import app.api.cydaZaCheck
import app.api.passwordChange
import app.api.PlaybackLicenseCall
import app.api.PlaybackPositionHideRequest
import app.api.playbackPositionRequest
import app.api.postNewsletter
import app.api.ProfileDeleter
import app.api.profilesListRequest
import app.api.purchaseCodeChange
import app.api.purchaseCodeCheck
import app.api.purchaseCodeCheck2
import app.api.purchaseVod
import app.api.recordListFetch
import app.api.recordPlaybackInfoRequest
import app.api.recordQuotaRequest
import app.api.recordQuotaUpdate
import app.api.RecordRequest
import app.api.RecordRequest2
import app.api.RecordingDeleter
import app.api.RecordingsBatchDeleter
import app.api.resetPasswordRequest
import app.api.rightsFetch
import app.api.startupMessageLoad
import app.api.subscriptionFetch
import app.api.TopContentsFetcher
import app.api.updateProfileRequest
import app.api.UserInfosFetcher
import dagger.hilt.android.EntryPointAccessors
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.event.AppEvent
import app.api.userInfosUpdate
import app.api.VodPlaybackInfoFetcher
import app.auth.login.LoginTypeKind
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.ApiOauthPlatformType
import net.soldenia.core.repository.model.Category
import net.soldenia.core.repository.model.ChallengeBody
import net.soldenia.core.repository.model.ChallengeLoginBody
import net.soldenia.core.repository.model.ChangePurchaseCodeBody
import net.soldenia.core.repository.model.FavoriteChannels
import net.soldenia.core.repository.model.HomeAd
import net.soldenia.core.repository.model.HomeAdResponse
import net.soldenia.core.repository.model.License
import net.soldenia.core.repository.model.Login
import net.soldenia.core.repository.model.Mosaic
import net.soldenia.core.repository.model.MyListGroups
import net.soldenia.core.repository.model.NewsletterBody
import net.soldenia.core.repository.model.NewsletterState
import net.soldenia.core.repository.model.OAuthLoginType
import net.soldenia.core.repository.model.OauthUrl
import net.soldenia.core.repository.model.PairingInfo
import net.soldenia.core.repository.model.PairingResult
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackPlatform
import net.soldenia.core.repository.model.PlaybackPositionType
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.repository.model.Record
import net.soldenia.core.repository.model.RecordQuota
import net.soldenia.core.repository.model.RecordsGroup
import net.soldenia.core.repository.model.RecordsResponse
import net.soldenia.core.repository.model.Signatures
import net.soldenia.core.repository.model.SignaturesByPackage
import net.soldenia.core.repository.model.StartupMessage
import net.soldenia.core.repository.model.SubscriptionAllowedPackages
import net.soldenia.core.repository.model.SuggestedChannelsResponse
import net.soldenia.core.repository.model.Token
import net.soldenia.core.repository.model.VodOrderItem
import net.soldenia.core.repository.model.account.UserInfos
import net.soldenia.core.repository.model.free.OqeeDrmResponse
import net.soldenia.core.repository.model.inappsubscription.InAppSubscription
import net.soldenia.core.repository.model.inappsubscription.InAppSubscriptionResponse
import net.soldenia.core.services.ConsentService
import net.soldenia.core.services.SharedPrefService
import java.util.Date

/**
 * Being a Kotlin object, there is one shared instance; it holds no mutable state of its own, only
 * the TAG constant and the consentService field.
 */
object UserRepository : BaseRepository() {

    private const val TAG = "UserRepository"

    @JvmField
    val consentService = ConsentService

    /**
     * Sends the token of an in-app purchase and returns the token from the reply. The success flag
     * is never read: any reply whose result casts to InAppSubscriptionResponse counts. A missing
     * reply or a null result throws ApiException with the reply attached.
     */
    suspend fun activateInAppSubscription(purchaseToken: String): String {
        val errorMsg = "Error UserRepository activateInAppSubscription()"
        val response = safeApiCall(
            { inAppSubscriptionRequest(purchaseToken) },
            errorMsg,
        )?.data
        // A result of another type would fail in the cast with a ClassCastException, not with
        // ApiException; the same holds for every cast of response.result in this object.
        val result = response?.result as InAppSubscriptionResponse?
            ?: throw ApiException(response, errorMsg)
        return result.token
    }

    /**
     * Runs the challenge auth step and returns its result as a String. canRetry is handed to
     * safeApiCall unchanged, and a missing reply or success false throws ApiException.
     */
    suspend fun challengeAuth(canRetry: Boolean, body: ChallengeBody): String {
        // Logs how many calls the login OkHttp client's dispatcher is running and queuing; when
        // the client is null, both counts print as null.
        Log.i(TAG, "challengeAuth: running call ${RetrofitClient.callLoginOkHttpClient?.dispatcher?.runningCallsCount()} & queue ${RetrofitClient.callLoginOkHttpClient?.dispatcher?.queuedCallsCount()}")
        val errorMsg = "Error UserRepository challengeAuth()"
        val response = safeApiCall(
            { challengeAuthRequest(body) },
            errorMsg,
            canRetry = canRetry,
        )?.data
        Log.i(TAG, "challengeAuth: response")
        if (response == null || !response.success) {
            Log.i(TAG, "challengeAuth: response ko")
            throw ApiException(response, errorMsg)
        }
        Log.i(TAG, "challengeAuth: response success")
        return response.result as String
    }

    /**
     * Completes a challenge login and returns the Login. Only a non-null result is checked, not
     * the success flag. canHandleApiException is set here, and when no Login comes back the
     * ApiException carries the reply, which may itself be null.
     */
    suspend fun challengeLogin(canRetry: Boolean, body: ChallengeLoginBody): Login {
        val response = safeApiCall(
            { challengeLoginRequest(body) },
            "Error UserRepository challengeLogin()",
            canRetry = canRetry,
            canHandleApiException = true,
        )?.data
        return (response?.result as Login?)
            ?: throw ApiException(response, "Error UserRepository challengeLogin(), already handled")
    }

    /**
     * Returns the reply's success flag. An error object in the reply throws ApiException even if
     * success is set, and no reply at all gives false.
     */
    suspend fun changePassword(currentPassword: String, newPassword: String): Boolean {
        val errorMsg = "Error UserRepository changePassword"
        return safeApiCall(
            { passwordChange(currentPassword, newPassword) },
            errorMsg,
        )?.data?.let { response ->
            if (response.error != null) throw ApiException(response, errorMsg)
            response.success
        } ?: false
    }

    /**
     * Returns nothing, so callers learn the outcome only through whether an exception was thrown;
     * a missing reply or success false throws ApiException.
     */
    suspend fun changePurchaseCode(changeCodeBody: ChangePurchaseCodeBody) {
        Log.d(TAG, "Changing purchase code")
        val errorMsg = "Error UserRepository changePurchaseCode()"
        val response = safeApiCall(
            { purchaseCodeChange(changeCodeBody) },
            errorMsg,
        )?.data
        Log.d(TAG, "Got response: $response")
        if (response == null || !response.success) throw ApiException(response, errorMsg)
    }

    /**
     * Checks a pairing code and returns the PairingResult. A null reply, a null result or success
     * false each throws, so the final cast never meets null.
     */
    suspend fun checkPairing(pairingCode: String): PairingResult {
        val errorMsg = "Error UserRepository checkPairing()"
        val response = safeApiCall(
            { pairingCheck(pairingCode) },
            errorMsg,
            canHandleApiException = true,
        )?.data
        if (response == null || response.result == null || !response.success) {
            throw ApiException(response, errorMsg)
        }
        return response.result as PairingResult
    }

    /**
     * Returns true or throws; false is never returned, so a refused code reaches the caller as
     * ApiException with the reply.
     */
    suspend fun checkPurchaseCode(purchaseCode: String): Boolean {
        val errorMsg = "Error UserRepository checkPurchaseCode()"
        val response = safeApiCall(
            { purchaseCodeCheck(purchaseCode) },
            errorMsg,
        )?.data
        if (response == null || !response.success) throw ApiException(response, errorMsg)
        return true
    }

    suspend fun createPairing(): PairingInfo {
        // The app.api prefix is required because, inside this object, an unqualified
        // createPairing() would resolve to this member and call itself; createProfile,
        // deleteAccount, loginByIp, postNewsletter, purchaseVod and purchaseVodNoCode use the same
        // prefix for the same reason. The ApiException thrown on a null result carries only a
        // message, not the reply.
        val response = safeApiCall(
            { app.api.createPairing() },
            "Error UserRepository createPairing()",
            canHandleApiException = true,
        )?.data
        return (response?.result as PairingInfo?)
            ?: throw ApiException(message = "Error UserRepository createPairing(), already handled")
    }

    /**
     * internal, so callable only within this module. Creates a profile and returns the profile
     * list from the reply, which can be null even on success; a missing reply or success false
     * throws.
     */
    internal suspend fun createProfile(profile: Profile): List<Profile>? {
        val errorMsg = "Error UserRepository createProfile($profile)"
        val response = safeApiCall(
            { app.api.createProfile(profile) },
            errorMsg,
        )?.data
        if (response == null || !response.success) throw ApiException(response, errorMsg)
        return response.result as List<Profile>?
    }

    /**
     * Throws only when the reply holds an error object; a missing reply, or success false without
     * an error, returns normally.
     */
    suspend fun deleteAccount() {
        val errorMsg = "Error UserRepository deleteAccount()"
        safeApiCall(
            { app.api.deleteAccount() },
            errorMsg,
        )?.data?.let { response ->
            if (response.error != null) throw ApiException(response, errorMsg)
        }
    }

    /**
     * Returns the remaining profiles from a successful reply, or null when the reply is missing or
     * unsuccessful; null therefore covers both a failure and a success that sent no list.
     */
    suspend fun deleteProfile(profileId: String): List<Profile>? = safeApiCall(
        { ProfileDeleter(profileId) },
        "Error UserRepository deleteProfile($profileId)",
    )?.data?.let { response ->
        if (response.success) {
            response.result as List<Profile>?
        } else {
            null
        }
    }

    /**
     * Deletes recordings and returns whether the server reported success; a missing reply and
     * success false both give false.
     */
    suspend fun deleteRecordings(recordingIds: List<String>): Boolean {
        // An empty list sends no request and counts as success.
        if (recordingIds.isEmpty()) return true
        // One id goes to RecordingDeleter, two or more to RecordingsBatchDeleter. For example,
        // ["a"] uses RecordingDeleter and ["a", "b"] the batch call.
        val success = safeApiCall({ if (recordingIds.size == 1) RecordingDeleter(recordingIds) else RecordingsBatchDeleter(recordingIds) }, "Error UserRepository deleteRecordings()")?.data?.success == true
        if (success) {
            // The cached resumable and my_list replies are dropped only after a successful delete,
            // so later reads fetch them again.
            RetrofitClient.evictCacheEntries(listOf("v4/user/resumable", "v2/user/my_list"))
        }
        return success
    }

    /**
     * The user's login was refused (a token refresh got an auth rejection): the app goes back to
     * the login screen (AppEvent.LoginError).
     */
    fun error() {
        (testAppEventService ?: EntryPointAccessors.fromApplication(
            AppContextHolder.getApp(), BaseRepoEntryPoint::class.java
        ).appEventService()).postEvent(AppEvent.LoginError)
    }

    /** The user's account details, read again; an API error is the failure. */
    suspend fun fetchProfile(): kotlin.Result<UserInfos> = try {
        // canHandleAllApiException is set. The success flag is not read, so any UserInfos result
        // counts, and a null result becomes a failure with a message-only ApiException.
        val infos = safeApiCall(
            { UserInfosFetcher() },
            "Error UserRepository fetchProfile()",
            canHandleAllApiException = true,
        )?.data?.result as UserInfos?
        if (infos != null) kotlin.Result.success(infos) else kotlin.Result.failure(ApiException(message = "Error UserRepository fetchProfile()"))
    } catch (e: ApiException) {
        // An ApiException thrown during the call is returned as the failure instead of
        // propagating; any other exception type still propagates.
        kotlin.Result.failure(e)
    }

    /**
     * Returns the favourite channel ids. A missing or unsuccessful reply, a missing result or null
     * channelIds all give an empty list, so callers cannot tell a failure from having no
     * favourites.
     */
    suspend fun getFavoriteChannelIds(): List<String> {
        return safeApiCall(
            { FavoriteChannelsFetcher() },
            "Error UserRepository getFavoriteChannelIds",
            canHandleApiException = true,
        )?.data?.takeIf {
            // The result is cast twice, once here to test channelIds and once in run, where result
            // is the reply kept by takeIf.
            it.success && it.result != null && (it.result as FavoriteChannels).channelIds != null
        }?.run { (result as FavoriteChannels).channelIds } ?: emptyList()
    }

    /**
     * Returns true only when the reply succeeds and its result is true; a missing reply, success
     * false or a null result all give false.
     */
    suspend fun getHasCydaZa(): Boolean {
        Log.d(TAG, "getHasPurchaseCode")
        return safeApiCall(
            { cydaZaCheck() },
            "Error UserRepository getHasCydaZa",
        )?.data?.let { response ->
            if (response.success) {
                response.result as Boolean? ?: false
            } else {
                false
            }
        } ?: false
    }

    /**
     * Same shape as getHasCydaZa but on purchaseCodeCheck2: anything other than a successful true
     * result gives false.
     */
    suspend fun getHasPurchaseCode(): Boolean {
        Log.d(TAG, "getHasPurchaseCode")
        return safeApiCall(
            { purchaseCodeCheck2() },
            "Error UserRepository getHasPurchaseCode",
        )?.data?.let { response ->
            if (response.success) {
                response.result as Boolean? ?: false
            } else {
                false
            }
        } ?: false
    }

    /**
     * Returns the ads from HomeAdResponse, or null when the reply is missing or unsuccessful, or
     * has no result or no ads.
     */
    suspend fun getHomeAds(): List<HomeAd>? = safeApiCall(
        { homeAdsFetch() },
        "Error UserRepository getHomeAds()",
    )?.data?.let { response ->
        if (response.success) {
            val result = response.result as HomeAdResponse?
            result?.ads
        } else {
            null
        }
    }

    /**
     * Returns the home rows, or null on a missing or unsuccessful reply. The cast to
     * List<Category> checks only that the result is a List; the element type is erased and not
     * verified here.
     */
    suspend fun getHomeContent(): List<Category>? = safeApiCall(
        { homeContentFetch() },
        "Error UserRepository getHomeContent()",
    )?.data?.let { response ->
        if (response.success) {
            response.result as List<Category>?
        } else {
            null
        }
    }

    /** The home rows, for the suggestions that the home job puts on the TV home screen. */
    suspend fun getHomeContentForHomeJobService(): List<Category>? = getHomeContent()

    /**
     * Returns the single resume row as a Category, or null when the reply is missing or
     * unsuccessful.
     */
    suspend fun getHomeResumeContent(): Category? = safeApiCall(
        { fetchHomeResumeContent() },
        "Error UserRepository getHomeResumeContent()",
    )?.data?.let { response ->
        if (response.success) {
            response.result as Category?
        } else {
            null
        }
    }

    /**
     * Fetches playback info for channelId through fetchFastChannelPlaybackInfo; tokenCat5,
     * sessionToken and playbackPlatform are passed as given. Any PlaybackInfo result counts
     * without reading success, and a null one throws ApiException with the reply.
     */
    suspend fun getLiveFastPlaybackInfo(
        channelId: String,
        tokenCat5: String?,
        sessionToken: String?,
        playbackPlatform: PlaybackPlatform? = null,
    ): PlaybackInfo {
        val errorMsg = "Error UserRepository getLiveFastPlaybackInfo()"
        val response = safeApiCall(
            { fetchFastChannelPlaybackInfo(tokenCat5, channelId, sessionToken, playbackPlatform) },
            errorMsg,
            canHandleApiException = true,
        )?.data
        return (response?.result as PlaybackInfo?) ?: throw ApiException(response, errorMsg)
    }

    /**
     * The channel ids of the user's default mosaic, in their order; an unsuccessful reply or no data
     * throws ApiException, and a mosaic without channels gives an empty list.
     */
    suspend fun getMosaicDefault(): List<String> {
        val errorMsg = "Error UserRepository getMosaicDefault()"
        // Unlike the other calls in this object, this one builds the UserApi Retrofit service from
        // RetrofitClient.authInstance on each call instead of using an app.api function.
        val response = safeApiCall(
            { RetrofitClient.authInstance.create(UserApi::class.java).getMosaicDefault() },
            errorMsg,
        )?.data
        if (response == null || !response.success) throw ApiException(response, errorMsg)
        return (response.result as Mosaic?)?.channels ?: emptyList()
    }

    /**
     * Returns the my-list groups only from a successful reply; a missing or unsuccessful reply
     * gives null.
     */
    suspend fun getMyList(): MyListGroups? {
        Log.d(TAG, "getMyList")
        // MyListRequest() builds the request, and the second pair of parentheses calls its invoke
        // operator; the other Request()() calls below work the same way.
        val response = safeApiCall(
            { MyListRequest()() },
            "Error UserRepository getMyList",
        )?.data
        // This check reads only the result, not success; whenever a MyListGroups result arrives,
        // the cached my_list reply is evicted.
        if ((response?.result as MyListGroups?) != null) {
            RetrofitClient.evictCacheEntry("v2/user/my_list")
        }
        return response?.takeIf { it.success }?.result as MyListGroups?
    }

    /**
     * Reads the newsletter settings, or null when the reply is missing or unsuccessful.
     */
    suspend fun getNewsletter(): NewsletterBody? = safeApiCall(
        { NewsletterRequest()() },
        "Error UserRepository getNewsletter",
    )?.data?.let { response ->
        if (response.success) {
            response.result as NewsletterBody?
        } else {
            null
        }
    }

    /**
     * Gets the OAuth URL for the login type and platform. A missing reply, success false or a null
     * result throws, so the final cast never meets null.
     */
    suspend fun getOauthUrl(
        loginType: LoginTypeKind,
        platform: ApiOauthPlatformType,
    ): OauthUrl {
        val errorMsg = "Error UserRepository getOauthUrl()"
        val response = safeApiCall(
            { OauthUrlRequest(loginType, platform)() },
            errorMsg,
            canHandleApiException = true,
        )?.data
        if (response == null || !response.success || response.result == null) {
            throw ApiException(response, errorMsg)
        }
        return response.result as OauthUrl
    }

    /**
     * Returns the old recordings from a successful reply, otherwise an empty list; a successful
     * reply whose result is null also gives an empty list.
     */
    suspend fun getOldRecordings(): List<Record> = safeApiCall(
        { OldRecordingsRequest()() },
        "Error UserRepository getOldRecordings()",
    )?.data?.takeIf {
        it.success
    }?.result as List<Record>? ?: emptyList()

    /**
     * Sends the base64 license request to the given server URL with optional extra headers, and
     * returns the License, which may be null even on success. needRightsToken goes to
     * PlaybackLicenseCall unchanged, and a missing or unsuccessful reply throws.
     */
    suspend fun getPlaybackLicense(
        licenceServerUrl: String,
        licenseRequestBase64: String,
        tokenCat5: String?,
        needRightsToken: Boolean,
        licenceHeaders: Map<String, String>? = null,
    ): License? {
        val errorMsg = "Error UserRepository getPlaybackLicense()"
        val response = safeApiCall(
            { PlaybackLicenseCall(
                licenseUrl = licenceServerUrl,
                tokenCat5 = tokenCat5,
                licenseRequest = licenseRequestBase64,
                needRightsToken = needRightsToken,
                customHeaders = licenceHeaders,
            )() },
            errorMsg,
            canHandleApiException = true,
        )?.data
        if (response == null || !response.success) throw ApiException(response, errorMsg)
        return response.result as License?
    }

    /**
     * Follows getPlaybackLicense but goes through npvrLicenseRequest2 and returns an
     * OqeeDrmResponse. The headers are copied with toMutableMap before editing, so the caller's
     * map is left unchanged.
     */
    suspend fun getPlaybackLicenseNpvr(
        licenceServerUrl: String,
        licenseRequestBase64: String,
        tokenCat5: String?,
        licenceHeaders: Map<String, String>?
    ): OqeeDrmResponse? {
        val errorMsg = "Error UserRepository getPlaybackLicense()"
        val response = safeApiCall(
            { npvrLicenseRequest2(
                url = licenceServerUrl,
                tokenCat5 = tokenCat5,
                customHeaders = licenceHeaders?.toMutableMap()?.apply {
                    // the token is sent separately, so drop the duplicate header
                    if (keys.contains("X-Fbx-Cat-5-Token") && tokenCat5 != null) {
                        // Removal happens only when tokenCat5 is non-null. For example, headers
                        // {X-Fbx-Cat-5-Token, Accept} with a token keep only Accept, while a null
                        // token keeps both.
                        remove("X-Fbx-Cat-5-Token")
                    }
                },
                licenseRequest = licenseRequestBase64
            ) },
            errorMsg,
            canHandleApiException = true,
        )?.data
        if (response == null || !response.success) throw ApiException(response, errorMsg)
        return response.result as OqeeDrmResponse?
    }

    /**
     * Lists the user's profiles. A missing reply, a null result or success false throws, so the
     * value returned is non-null despite the nullable return type.
     */
    suspend fun getProfilesList(): List<Profile>? {
        val errorMsg = "Error UserRepository getProfilesList()"
        val response = safeApiCall(
            { profilesListRequest() },
            errorMsg,
            canHandleApiException = true,
        )?.data
        if (response == null || response.result == null || !response.success) {
            throw ApiException(response, errorMsg)
        }
        return response.result as List<Profile>?
    }

    /**
     * Only the records part of getRecordResponse; null when that reply fails or carries no
     * records.
     */
    suspend fun getRecordList(): List<RecordsGroup>? =
        getRecordResponse()?.records

    /**
     * Playback info for a recording. As in the VOD and SVOD calls, any PlaybackInfo result counts
     * without reading success, and no flag for handling API exceptions is passed to safeApiCall.
     */
    suspend fun getRecordPlaybackInfo(
        recordId: String,
        tokenCat5: String?,
        sessionToken: String?,
        playbackPlatform: PlaybackPlatform? = null,
    ): PlaybackInfo {
        val errorMsg = "Error UserRepository getRecordPlaybackInfo()"
        val response = safeApiCall(
            { recordPlaybackInfoRequest(tokenCat5, recordId, sessionToken, playbackPlatform) },
            errorMsg,
        )?.data
        return (response?.result as PlaybackInfo?) ?: throw ApiException(response, errorMsg)
    }

    /**
     * Returns the recording quota, or null when the reply is missing or unsuccessful.
     */
    suspend fun getRecordQuota(): RecordQuota? =
        safeApiCall(
            { recordQuotaRequest() },
            "Error UserRepository getRecordQuota()",
        )?.data?.let { response ->
            if (response.success) {
                response.result as RecordQuota?
            } else {
                null
            }
        }

    /**
     * Returns the whole RecordsResponse from a successful reply, else null; getRecordList narrows
     * this to its records.
     */
    suspend fun getRecordResponse(): RecordsResponse? =
        safeApiCall(
            { recordListFetch() },
            "Error UserRepository getRecordList()",
        )?.data?.let { response ->
            if (response.success) {
                response.result as RecordsResponse?
            } else {
                null
            }
        }

    /**
     * Returns the rights token value and maps each way of failing to a distinct ApiException.
     */
    suspend fun getRights(canRetry: Boolean): String {
        val rightsResponse = try {
            safeApiCall(
                { rightsFetch() },
                "Error UserRepository getRights()",
                canHandleApiException = true,
                canRetry = canRetry,
            )?.data
        } catch (e: ApiException) {
            // An ApiException from the call is logged, then replaced by one with first argument
            // refresh_rights_token that keeps only the original's cause, not the original
            // exception.
            Log.e(TAG, "getRights failed", e)
            throw ApiException("refresh_rights_token", message = "Error UserRepository getRights()", cause = e.cause)
        }
        (rightsResponse?.result as Token?)?.value?.also {
            return it
        }
        // A successful reply that lacks a token value is a separate case, also tagged
        // refresh_rights_token.
        if (rightsResponse != null && rightsResponse.success) {
            throw ApiException("refresh_rights_token", message = "Error UserRepository getRights(), token is null")
        }
        // Otherwise the reply's error code becomes the exception's code; for example, success
        // false with an error of code X throws ApiException(X). With no reply or no error object,
        // a message-only ApiException is thrown.
        val error = rightsResponse?.error
            ?: throw ApiException(message = "Error UserRepository getRights(), already handled")
        throw ApiException(error.code, message = "Error UserRepository getRights()")
    }

    /**
     * Returns the startup messages from a successful reply, or null when the reply is missing or
     * unsuccessful.
     */
    suspend fun getStartupMessages(): List<StartupMessage>? = safeApiCall(
        { startupMessageLoad() },
        "Error UserRepository getStartupMessages",
    )?.data?.let { response ->
        if (response.success) {
            response.result as List<StartupMessage>?
        } else {
            null
        }
    }

    /**
     * Returns the result without reading success, so an unsuccessful reply that still carries an
     * InAppSubscription is returned as is.
     */
    suspend fun getSubscription(): InAppSubscription? =
        safeApiCall(
            call = { subscriptionFetch() },
            errorMessage = "Error UserRepository getSubscription()",
            canHandleApiException = true,
        )?.data?.let { response ->
            response.result as InAppSubscription?
        }

    /**
     * Converts the allowed-packages reply into typed wrappers; a missing reply or a null result
     * throws ApiException with the reply.
     */
    suspend fun getSubscriptionAllowedPackages(): SubscriptionAllowedPackages {
        val errorMsg = "Error UserRepository getSubscriptionAllowedPackages()"
        val response = safeApiCall(
            { fetchSubscriptionAllowedPackages() },
            errorMsg,
        )?.data
        // The cast is unchecked: only the outer Map is verified at runtime, so wrong inner types
        // fail later, when the values are read. For example, {"a": {"b": ["s1", "s2"]}} becomes
        // SubscriptionAllowedPackages({"a": SignaturesByPackage({"b": Signatures(["s1",
        // "s2"])})}).
        @Suppress("UNCHECKED_CAST")
        val result = response?.result as Map<String, Map<String, List<String>>>?
            ?: throw ApiException(response, errorMsg)
        // wrap each package's signature list
        return SubscriptionAllowedPackages(result.mapValues { entry ->
            SignaturesByPackage(entry.value.mapValues { signatures ->
                Signatures(signatures.value)
            })
        })
    }

    /**
     * Returns the suggested channels from a successful reply, or null when the reply is missing or
     * unsuccessful.
     */
    suspend fun getSuggestedChannels(): SuggestedChannelsResponse? =
        safeApiCall(
            call = { fetchSuggestedChannels() },
            errorMessage = "Error UserRepository getSuggestedChannels()",
        )?.data?.let { response ->
            if (response.success) {
                response.result as SuggestedChannelsResponse?
            } else {
                null
            }
        }

    /**
     * collectionId has a default but sits before required parameters, so callers that omit it must
     * name the arguments after it. Any PlaybackInfo result counts, and a null one throws with the
     * reply.
     */
    suspend fun getSvodPlaybackInfo(
        offerId: String,
        collectionId: String? = null,
        tokenCat5: String?,
        sessionToken: String?,
        playbackPlatform: PlaybackPlatform? = null,
    ): PlaybackInfo {
        val errorMsg = "Error UserRepository getSvodPlaybackInfo()"
        val response = safeApiCall(
            { fetchSvodPlaybackInfo(tokenCat5, offerId, collectionId, sessionToken, playbackPlatform) },
            errorMsg
        )?.data
        return (response?.result as PlaybackInfo?) ?: throw ApiException(response, errorMsg)
    }

    /**
     * Exchanges cydaZa through Cat5TokenFetcher for a token string. Any String result counts
     * without reading success, and null throws ApiException with the reply.
     */
    suspend fun getTokenCat5(cydaZa: String): String {
        val errorMsg = "Error UserRepository getTokenCat5()"
        val response = safeApiCall(
            { Cat5TokenFetcher(cydaZa) },
            errorMsg,
            canHandleApiException = true,
        )?.data
        return (response?.result as String?) ?: throw ApiException(response, errorMsg)
    }

    /**
     * Returns the top contents from a successful reply, or null otherwise; canHandleApiException
     * is set for this call.
     */
    suspend fun getTopContents(): List<Category>? =
        safeApiCall(
            { TopContentsFetcher() },
            "Error UserRepository getTopContents()",
            canHandleApiException = true,
        )?.data?.let { response ->
            if (response.success) {
                response.result as List<Category>?
            } else {
                null
            }
        }

    /**
     * Sends the same request as fetchProfile but returns null on a missing or unsuccessful reply
     * instead of wrapping the outcome in a Result.
     */
    suspend fun getUserInfo(): UserInfos? =
        safeApiCall(
            { UserInfosFetcher() },
            "Error UserRepository getUserInfo()",
        )?.data?.let { response ->
            if (response.success) {
                response.result as UserInfos?
            } else {
                null
            }
        }

    /**
     * Playback info for purchaseId; like getSvodPlaybackInfo, collectionId is optional, the
     * success flag is not read, and a null result throws with the reply.
     */
    suspend fun getVodPlaybackInfo(
        purchaseId: String,
        collectionId: String? = null,
        tokenCat5: String?,
        sessionToken: String?,
        playbackPlatform: PlaybackPlatform? = null,
    ): PlaybackInfo {
        val errorMsg = "Error UserRepository getVodPlaybackInfo()"
        val response = safeApiCall(
            { VodPlaybackInfoFetcher(tokenCat5, purchaseId, collectionId, sessionToken, playbackPlatform) },
            errorMsg,
        )?.data
        return (response?.result as PlaybackInfo?) ?: throw ApiException(response, errorMsg)
    }

    /**
     * Logs in by IP, and a Login result returns at once whatever the success flag. Otherwise the
     * reply's error code is thrown; with no reply or no error object, a message-only ApiException
     * is thrown.
     */
    suspend fun loginByIp(canRetry: Boolean, canHandleAllApiException: Boolean = false): Login {
        val response = safeApiCall(
            { app.api.loginByIp() },
            "Error UserRepository loginByIp()",
            canRetry = canRetry,
            canHandleAllApiException = canHandleAllApiException,
        )?.data
        (response?.result as Login?)?.also {
            return it
        }
        val error = response?.error
            ?: throw ApiException(message = "Error UserRepository loginByIp(), already handled")
        throw ApiException(error.code, message = "Error UserRepository loginByIp()")
    }

    /**
     * Logs in with an OAuth access token. When no Login comes back, the exception carries the
     * reply's error code, which is null if the reply or its error is missing.
     */
    suspend fun loginOAuth(
        canRetry: Boolean,
        accessToken: String,
        type: OAuthLoginType,
        canHandleAllApiException: Boolean = false,
    ): Login {
        val response = safeApiCall(
            { oAuthLogin(accessToken, type) },
            "Error UserRepository loginOAuth()",
            canRetry = canRetry,
            canHandleAllApiException = canHandleAllApiException,
        )?.data
        return (response?.result as Login?)
            ?: throw ApiException(response?.error?.code, message = "Error UserRepository loginOAuth(), already handled")
    }

    /**
     * Sends the nonce, which may be null, and returns the token string from a successful reply,
     * else null.
     */
    suspend fun postCanalIfcToken(nonce: String?): String? =
        safeApiCall(
            { canalIfcTokenFetch(nonce) },
            "Error UserRepository getStartupMessages",
        )?.data?.let { response ->
            if (response.success) {
                response.result as String?
            } else {
                null
            }
        }

    /**
     * Saves the favourite channel ids and returns whether the reply succeeded. Only on success is
     * the cached favourites-channels entry evicted, so a later read does not get the old cached
     * list.
     */
    suspend fun postFavoriteChannelIds(channelIds: List<String>): Boolean {
        val success = safeApiCall(
            { favoriteChannelsPost(channelIds) },
            "Error UserRepository postFavoriteChannelIds",
            canHandleApiException = true
        )?.data?.success == true
        if (success) {
            RetrofitClient.evictCacheEntry("v1/user/favorites/channels")
        }
        return success
    }

    /**
     * Sends both newsletter states and returns the saved settings from a successful reply, else
     * null.
     */
    suspend fun postNewsletter(subscriptionState: NewsletterState, partnersState: NewsletterState): NewsletterBody? =
        safeApiCall(
            { app.api.postNewsletter(subscriptionState, partnersState) },
            "Error UserRepository postNewsletter"
        )?.data?.let { response ->
            if (response.success) {
                response.result as NewsletterBody?
            } else {
                null
            }
        }

    /**
     * Buys an offer with the purchase code and price. A missing reply, a null VodOrderItem or
     * success false throws, and only a completed purchase evicts the cached my_list reply.
     */
    suspend fun purchaseVod(offerId: String, purchaseCode: String, price: Int): VodOrderItem {
        val errorMsg = "Error UserRepository purchaseVod()"
        val response = safeApiCall(
            { app.api.purchaseVod(offerId, purchaseCode, price) },
            errorMsg,
        )?.data
        val result = response?.result as VodOrderItem?
        if (response == null || result == null || !response.success)
            throw ApiException(response, errorMsg)
        RetrofitClient.evictCacheEntry("v2/user/my_list")
        return result
    }

    /**
     * Same checks and eviction as purchaseVod, for an offer bought without a purchase code.
     */
    suspend fun purchaseVodNoCode(offerId: String, price: Int): VodOrderItem {
        val errorMsg = "Error UserRepository purchaseVodNoCode()"
        val response = safeApiCall(
            { app.api.purchaseVodNoCode(offerId, price) },
            errorMsg,
        )?.data
        val result = response?.result as VodOrderItem?
        if (response == null || result == null || !response.success)
            throw ApiException(response, errorMsg)
        RetrofitClient.evictCacheEntry("v2/user/my_list")
        return result
    }

    /**
     * Schedules a recording on a channel between the two Date values. It throws on a missing or
     * unsuccessful reply, evicts my_list only after success, and may still return a null result.
     */
    suspend fun recordChannel(channelId: String, startDateInMillis: Date, endDateInMillis: Date): RecordsResponse? {
        val errorMsg = "Error UserRepository recordChannel()"
        val response = safeApiCall(
            { RecordRequest(channelId, startDateInMillis, endDateInMillis)() },
            errorMsg,
        )?.data
        if (response == null || !response.success) throw ApiException(response, errorMsg)
        RetrofitClient.evictCacheEntry("v2/user/my_list")
        return response.result as RecordsResponse?
    }

    /**
     * Records a broadcast by diffusionId with optional margins in minutes. It throws on a missing
     * or unsuccessful reply and, unlike recordChannel, evicts no cache entry.
     */
    suspend fun recordLive(
        diffusionId: String,
        marginBeforeInMinutes: Int?,
        marginAfterInMinutes: Int?,
    ): RecordsResponse? {
        val errorMsg = "Error UserRepository recordLive()"
        val response = safeApiCall(
            { RecordRequest2(diffusionId, marginBeforeInMinutes, marginAfterInMinutes)() },
            errorMsg,
        )?.data
        if (response == null || !response.success) throw ApiException(response, errorMsg)
        return response.result as RecordsResponse?
    }

    /**
     * Logs in again for a new token. A refusal with HTTP 401 or 403 is [ApiException.Unauthorized]
     * or [ApiException.Forbidden]; any other API error is the failure as it is.
     */
    suspend fun refreshToken(): kotlin.Result<String> = try {
        // The value false is passed to AuthService.refreshOqeeAuthToken unchanged.
        kotlin.Result.success(AuthService.refreshOqeeAuthToken(false))
    } catch (e: ApiException) {
        kotlin.Result.failure(
            when ((e.cause as? HttpError)?.code) {
                401 -> ApiException.Unauthorized(e.message)
                403 -> ApiException.Forbidden(e.message)
                else -> e
            }
        )
    }

    /**
     * A missing reply or a null result throws. Otherwise the success flag is returned, and only on
     * success is the cached resumable reply evicted.
     */
    suspend fun removePlaybackPosition(type: PlaybackPositionType, programId: String): Boolean {
        val errorMsg = "Error UserRepository removePlaybackPosition type $type, programId $programId"
        val response = safeApiCall(
            { PlaybackPositionHideRequest(type, programId)() },
            errorMsg,
        )?.data
        if (response == null || response.result == null) throw ApiException(response, errorMsg)
        val success = response.success
        if (success) {
            RetrofitClient.evictCacheEntry("v4/user/resumable")
        }
        return success
    }

    /**
     * Returns the reply's success flag, or false when no reply came back.
     */
    suspend fun sendAccountValidationEmail(
        accessToken: String,
    ): Boolean =
        safeApiCall(
            { EmailChallengeRequest(accessToken)() },
            "Error UserRepository sendAccountValidationEmail()"
        )?.data?.let { response ->
            response.success
        } ?: false

    /**
     * Uses the same checks as removePlaybackPosition but evicts nothing: a null result throws even
     * when success is true.
     */
    suspend fun sendPlaybackPosition(type: PlaybackPositionType, position: Int, programId: String): Boolean {
        val errorMsg = "Error UserRepository sendPlaybackPosition type $type, position $position, programId $programId"
        val response = safeApiCall(
            { playbackPositionRequest(type, position, programId) },
            errorMsg,
        )?.data
        if (response == null || response.result == null) throw ApiException(response, errorMsg)
        return response.success
    }

    /**
     * Throws only when the reply holds an error object; as in deleteAccount, a missing reply
     * returns normally.
     */
    suspend fun sendResetPasswordEmail(
        email: String,
    ) {
        val errorMsg = "Error UserRepository sendResetPasswordEmail"
        safeApiCall(
            { resetPasswordRequest(email) },
            errorMsg
        )?.data?.let { response ->
            if (response.error != null) throw ApiException(response, errorMsg)
        }
    }

    /**
     * Updates a profile on the server and returns the new profile list from the reply.
     */
    suspend fun updateProfile(profile: Profile): List<Profile>? {
        val errorMsg = "Error UserRepository updateProfile()"
        // A profile whose id is null sends no request, so response stays null and the check below
        // throws ApiException with a null reply.
        val response = profile.id?.let { id ->
            safeApiCall(
                { updateProfileRequest(
                    profileId = id,
                    profile = profile
                ) },
                errorMsg,
            )?.data
        }
        if (response == null || response.result == null) throw ApiException(response, errorMsg)
        // A reply that has a result but reports success false returns null instead of throwing.
        if (!response.success) return null
        val result = response.result as List<Profile>
        // When the edited profile is the current one, the stored copy is replaced with the profile
        // passed in, not with an entry from the server list, and the cached resumable reply is
        // dropped.
        val currentProfile = SharedPrefService.readCurrentProfile()
        if (currentProfile?.id == profile.id) {
            SharedPrefService.writeCurrentProfile(profile)
            RetrofitClient.evictCacheEntry("v4/user/resumable")
        }
        return result
    }

    /**
     * Returns the reply's success flag for the new quota, or false when no reply came back.
     */
    suspend fun updateRecordQuota(nextQuota: Int): Boolean =
        safeApiCall(
            { recordQuotaUpdate(nextQuota) },
            "Error UserRepository updateRecordQuota()",
        )?.data?.let { response ->
            response.success
        } ?: false

    /**
     * Returns the reply's success flag for the updated account details, or false when no reply
     * came back.
     */
    suspend fun updateUserInfos(userInfos: UserInfos): Boolean =
        safeApiCall(
            { userInfosUpdate(userInfos) },
            "Error UserRepository updateUserInfos()",
        )?.data?.let { response ->
            response.success
        } ?: false
}
