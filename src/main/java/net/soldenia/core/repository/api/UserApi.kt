/*
 * Each endpoint is a suspend Retrofit call that returns retrofit2.Response, so an HTTP error
 * status comes back as a response whose isSuccessful the caller must check, while transport
 * failures still throw. Every path is relative and resolves against the base URL of the Retrofit
 * instance that creates this interface. Only the Cat-5 token header and the licence calls' header
 * maps are declared here as headers. Body classes go through whatever converter that instance is
 * configured with.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.ApiOauthUrlRequestBody
import net.soldenia.core.repository.model.Category
import net.soldenia.core.repository.model.ChallengeBody
import net.soldenia.core.repository.model.ChallengeLoginBody
import net.soldenia.core.repository.model.ChangePurchaseCodeBody
import net.soldenia.core.repository.model.ChangeUserPasswordBody
import net.soldenia.core.repository.model.CheckPurchaseCodeBody
import net.soldenia.core.repository.model.DeleteRecordingsBody
import net.soldenia.core.repository.model.EmailChallengeBody
import net.soldenia.core.repository.model.FavoriteChannels
import net.soldenia.core.repository.model.HomeAdResponse
import net.soldenia.core.repository.model.License
import net.soldenia.core.repository.model.LicenseParam
import net.soldenia.core.repository.model.Login
import net.soldenia.core.repository.model.Mosaic
import net.soldenia.core.repository.model.LoginBody
import net.soldenia.core.repository.model.MyListGroups
import net.soldenia.core.repository.model.NewsletterBody
import net.soldenia.core.repository.model.OauthUrl
import net.soldenia.core.repository.model.PairingInfo
import net.soldenia.core.repository.model.PairingResult
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackInfoParam
import net.soldenia.core.repository.model.PlaybackNpvrPosition
import net.soldenia.core.repository.model.PlaybackPosition
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.repository.model.RecordParam
import net.soldenia.core.repository.model.RecordQuota
import net.soldenia.core.repository.model.RecordQuotaUpdateParam
import net.soldenia.core.repository.model.RecordsGroup
import net.soldenia.core.repository.model.RecordsResponse
import net.soldenia.core.repository.model.ResetPasswordBody
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.SuggestedChannelsResponse
import net.soldenia.core.repository.model.Token
import net.soldenia.core.repository.model.TokenCat5Param
import net.soldenia.core.repository.model.VodOrderItem
import net.soldenia.core.repository.model.VodOrderParam
import net.soldenia.core.repository.model.account.UserInfos
import net.soldenia.core.repository.model.canal.CanalIfcTokenBody
import net.soldenia.core.repository.model.free.OqeeDrmResponse
import net.soldenia.core.repository.model.inappsubscription.InAppSubscription
import net.soldenia.core.repository.model.inappsubscription.InAppSubscriptionBody
import net.soldenia.core.repository.model.inappsubscription.InAppSubscriptionResponse
import net.soldenia.core.repository.model.Record
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The signed-in user's calls: login, rights, profiles, purchases, recordings, playback infos and
 * positions. Each answer is the API's Response envelope inside Retrofit's response; the
 * repositories read its success flag and result.
 */
interface UserApi {

  // Login and rights

  @POST("v2/user/login/challenge")
  suspend fun challengeAuth(@Body body: ChallengeBody): retrofit2.Response<Response<String>>

  /**
   * Shares the v5/user/login path with loginOAuth; the two calls differ only in the body type
   * sent, ChallengeLoginBody here.
   */
  @POST("v5/user/login")
  suspend fun challengeLogin(@Body body: ChallengeLoginBody): retrofit2.Response<Response<Login>>

  /** Login by IP (no token) or by an OAuth token: see [LoginBody]. */
  @POST("v5/user/login")
  suspend fun loginOAuth(@Body body: LoginBody): retrofit2.Response<Response<Login>>

  @POST("v1/user/oauth/url")
  suspend fun getOauthUrl(@Body body: ApiOauthUrlRequestBody): retrofit2.Response<Response<OauthUrl>>

  @POST("v1/user/pairing")
  suspend fun createPairing(): retrofit2.Response<Response<PairingInfo>>

  /**
   * Retrofit URL-encodes pairingCode into the single path segment, so a code containing a slash
   * cannot reach a deeper path.
   */
  @GET("v1/user/pairing/{pairingCode}")
  suspend fun checkPairing(@Path("pairingCode") pairingCode: String): retrofit2.Response<Response<PairingResult>>

  /**
   * A GET with no parameters; the answer's result is parsed as a Token.
   */
  @GET("v3/user/rights_operator")
  suspend fun getRights(): retrofit2.Response<Response<Token>>

  /**
   * The token comes back as a plain String result in the envelope.
   */
  @POST("v1/user/token_cat5")
  suspend fun getTokenCat5(@Body body: TokenCat5Param): retrofit2.Response<Response<String>>

  /**
   * Posts a CanalIfcTokenBody and gets back a plain String result, the same shape as getTokenCat5.
   */
  @POST("v1/user/canal/ifc_token")
  suspend fun canalIfcToken(@Body body: CanalIfcTokenBody): retrofit2.Response<Response<String>>

  // Account

  @GET("v1/user/infos")
  suspend fun getUserInfos(): retrofit2.Response<Response<UserInfos>>

  /**
   * Sends the whole UserInfos object and receives the stored UserInfos back, so the caller can
   * take the server's copy as current.
   */
  @PUT("v1/user/infos")
  suspend fun updateUserInfos(@Body userInfos: UserInfos): retrofit2.Response<Response<UserInfos>>

  /**
   * The result is typed Any, so nothing beyond the envelope is modelled for this call.
   */
  @POST("v1/user/password")
  suspend fun changeUserPassword(@Body body: ChangeUserPasswordBody): retrofit2.Response<Response<Any>>

  /**
   * Its result is also typed Any, like the other account actions here.
   */
  @POST("v1/user/password/reset")
  suspend fun sendResetPasswordEmail(@Body body: ResetPasswordBody): retrofit2.Response<Response<Any>>

  /**
   * Posts an EmailChallengeBody; its result is also typed Any.
   */
  @POST("v1/user/email/validation")
  suspend fun challengeEmailAccountValidation(@Body body: EmailChallengeBody): retrofit2.Response<Response<Any>>

  /**
   * A DELETE on v1/user with neither a body nor a path parameter, so the account to delete cannot
   * be named in the request itself.
   */
  @DELETE("v1/user")
  suspend fun deleteAccount(): retrofit2.Response<Response<Any>>

  /**
   * Reads the setting with a GET; the POST below writes it on the same path.
   */
  @GET("v1/user/newsletter")
  suspend fun getNewsletter(): retrofit2.Response<Response<NewsletterBody>>

  /**
   * Sends NewsletterBody and receives the same type back.
   */
  @POST("v1/user/newsletter")
  suspend fun postNewsletter(@Body body: NewsletterBody): retrofit2.Response<Response<NewsletterBody>>

  // Profiles

  @GET("v1/user/profiles")
  suspend fun getProfilesList(): retrofit2.Response<Response<List<Profile>>>

  /**
   * Create, update and delete all answer with the full profile list, not just the changed profile,
   * so a caller can replace its whole list from any of them.
   */
  @POST("v1/user/profiles")
  suspend fun createProfile(@Body profile: Profile): retrofit2.Response<Response<List<Profile>>>

  /**
   * The profile to change is chosen by the profileId path segment; the body carries the new
   * values.
   */
  @PUT("v1/user/profiles/{profileId}")
  suspend fun updateProfile(
    @Path("profileId") profileId: String,
    @Body profile: Profile
  ): retrofit2.Response<Response<List<Profile>>>

  /**
   * Deletion needs only the id, and the response still carries the remaining profiles.
   */
  @DELETE("v1/user/profiles/{profileId}")
  suspend fun deleteProfile(@Path("profileId") profileId: String): retrofit2.Response<Response<List<Profile>>>

  // Parental and purchase codes

  @GET("v1/user/parental_code")
  suspend fun hasCydaZa(): retrofit2.Response<Response<Boolean>>

  /**
   * The Boolean result says whether a purchase code exists.
   */
  @GET("v1/user/purchase_code")
  suspend fun hasPurchaseCode(): retrofit2.Response<Response<Boolean>>

  /**
   * The Boolean result says whether the posted code matched.
   */
  @POST("v1/user/purchase_code/check")
  suspend fun checkPurchaseCode(@Body body: CheckPurchaseCodeBody): retrofit2.Response<Response<Boolean>>

  /**
   * Uses PUT on the same path as hasPurchaseCode; its result is typed Any.
   */
  @PUT("v1/user/purchase_code")
  suspend fun changePurchaseCode(@Body body: ChangePurchaseCodeBody): retrofit2.Response<Response<Any>>

  // Home, lists and channels

  @GET("v1/user/home")
  suspend fun getHomeContent(): retrofit2.Response<Response<List<Category>>>

  /**
   * Returns a single Category, while getHomeContent and getTopContents return lists of them.
   */
  @GET("v4/user/resumable")
  suspend fun getHomeResumeContent(): retrofit2.Response<Response<Category>>

  /**
   * Parsed as a HomeAdResponse.
   */
  @GET("v1/user/home/ads")
  suspend fun getHomeAds(): retrofit2.Response<Response<HomeAdResponse>>

  /**
   * Same result shape as getHomeContent: a list of Category.
   */
  @GET("v1/user/top_contents")
  suspend fun getTopContents(): retrofit2.Response<Response<List<Category>>>

  /**
   * Uses the v2 path and returns MyListGroups.
   */
  @GET("v2/user/my_list")
  suspend fun getMyList(): retrofit2.Response<Response<MyListGroups>>

  /**
   * The result is a SuggestedChannelsResponse.
   */
  @GET("v1/user/suggested_channels")
  suspend fun getSuggestedChannels(): retrofit2.Response<Response<SuggestedChannelsResponse>>

  /**
   * GET and POST share this path; the POST below sends the whole FavoriteChannels set, not a
   * single addition.
   */
  @GET("v1/user/favorites/channels")
  suspend fun getFavoriteChannels(): retrofit2.Response<Response<FavoriteChannels>>

  /**
   * Its result is typed Any.
   */
  @POST("v1/user/favorites/channels")
  suspend fun postFavoriteChannels(@Body body: FavoriteChannels): retrofit2.Response<Response<Any>>

  /**
   * Parsed as a Mosaic.
   */
  @GET("v1/user/mosaic/default")
  suspend fun getMosaicDefault(): retrofit2.Response<Response<Mosaic>>

  // Subscriptions

  @GET("v1/subscription/allowed_packages")
  suspend fun getSubscriptionAllowedPackages(): retrofit2.Response<Response<Map<String, Map<String, List<String>>>>>

  /**
   * The GET and POST share v1/user/inapp_subscription, and each returns a different result type.
   */
  @GET("v1/user/inapp_subscription")
  suspend fun getSubscription(): retrofit2.Response<Response<InAppSubscription>>

  /**
   * Returns InAppSubscriptionResponse, not the InAppSubscription that the GET reads.
   */
  @POST("v1/user/inapp_subscription")
  suspend fun activateInAppSubscription(@Body body: InAppSubscriptionBody): retrofit2.Response<Response<InAppSubscriptionResponse>>

  /**
   * Both order calls send the same VodOrderParam and return a VodOrderItem; only the path differs,
   * so the choice of endpoint rests with the caller.
   */
  @POST("v1/user/vod/orders")
  suspend fun purchaseVod(@Body body: VodOrderParam): retrofit2.Response<Response<VodOrderItem>>

  /**
   * The same body and result as purchaseVod, posted to the no_code path.
   */
  @POST("v1/user/vod/orders/no_code")
  suspend fun purchaseVodNoCode(@Body body: VodOrderParam): retrofit2.Response<Response<VodOrderItem>>

  // Recordings

  @GET("v1/user/npvr/recordings")
  suspend fun getRecordList(): retrofit2.Response<Response<RecordsResponse>>

  /**
   * Old recordings come back as a bare list of Record, while getRecordList wraps its result in a
   * RecordsResponse.
   */
  @GET("v1/user/npvr/recordings/old")
  suspend fun getOldRecordings(): retrofit2.Response<Response<List<Record>>>

  /**
   * Answers with a RecordsResponse, the same type as getRecordList.
   */
  @POST("v1/user/npvr/recordings")
  suspend fun record(@Body body: RecordParam): retrofit2.Response<Response<RecordsResponse>>

  /**
   * Deletes one recording named in the path, where deleteRecordings removes several listed in a
   * body.
   */
  @DELETE("v1/user/npvr/recordings/{recordingId}")
  suspend fun deleteRecording(@Path("recordingId") recordingId: String): retrofit2.Response<Response<Any>>

  /**
   * A batch delete goes as a POST to a .../delete path, with the recordings named in the body.
   */
  @POST("v1/user/npvr/recordings/delete")
  suspend fun deleteRecordings(@Body body: DeleteRecordingsBody): retrofit2.Response<Response<Any>>

  /**
   * The quota is read with GET and changed with PUT on this path; both return a RecordQuota.
   */
  @GET("v1/user/npvr/quota")
  suspend fun getRecordQuota(): retrofit2.Response<Response<RecordQuota>>

  /**
   * Sends a RecordQuotaUpdateParam and gets the resulting RecordQuota back.
   */
  @PUT("v1/user/npvr/quota")
  suspend fun updateRecordQuota(@Body body: RecordQuotaUpdateParam): retrofit2.Response<Response<RecordQuota>>

  // Playback infos and licences

  /** Like the replay API's, the Cat-5 token travels as a header, left out when there is none. */
  @POST("v1/user/vod/{purchaseId}/playback_infos")
  suspend fun getVodPlaybackInfo(
    @Header("X-Fbx-Cat-5-Token") tokenCat5: String?,
    @Path("purchaseId") purchaseId: String,
    @Body body: PlaybackInfoParam
  ): retrofit2.Response<Response<PlaybackInfo>>

  /**
   * Follows the same Cat-5 header rule as getVodPlaybackInfo, keyed by an offer id instead of a
   * purchase id.
   */
  @POST("v1/user/services/offers/{offerId}/playback_infos")
  suspend fun getSvodPlaybackInfo(
    @Header("X-Fbx-Cat-5-Token") tokenCat5: String?,
    @Path("offerId") offerId: String,
    @Body body: PlaybackInfoParam
  ): retrofit2.Response<Response<PlaybackInfo>>

  @POST("v1/user/fast_channels/{channelId}/medias/{mediaId}/playback_infos")
  suspend fun getFastChannelPlaybackInfo(
    @Path("mediaId") mediaId: String,
    @Path("channelId") channelId: String,
    @Body body: PlaybackInfoParam
  ): retrofit2.Response<Response<PlaybackInfo>>

  /**
   * Keyed by recording id, with the same optional Cat-5 header as the VOD calls.
   */
  @POST("v1/user/npvr/recordings/{recordId}/playback_infos")
  suspend fun getRecordPlaybackInfo(
    @Header("X-Fbx-Cat-5-Token") tokenCat5: String?,
    @Path("recordId") recordId: String,
    @Body body: PlaybackInfoParam
  ): retrofit2.Response<Response<PlaybackInfo>>

  /** Licence of a VOD content; [headers] are the DRM request's own headers. */
  @POST("v1/user/vod/{contentId}/devices/{deviceId}/license")
  suspend fun playbackLicense(
    @Path("contentId") contentId: String,
    @Path("deviceId") deviceId: String,
    @HeaderMap headers: Map<String, String>,
    @Body body: LicenseParam
  ): retrofit2.Response<Response<License>>

  /**
   * The NPVR licence keys on contentId and streamId rather than a device, and its result type
   * differs from playbackLicense. Retrofit rejects a null key or value in the header map.
   */
  @POST("v1/user/npvr/{contentId}/streams/{streamId}/license")
  suspend fun playbackLicenseNpvr(
    @Path("contentId") contentId: String,
    @Path("streamId") streamId: String,
    @HeaderMap headers: Map<String, String>,
    @Body body: LicenseParam
  ): retrofit2.Response<Response<OqeeDrmResponse>>

  // Playback positions: replay and VOD share PlaybackPosition, NPVR has its own body.

  @POST("v1/user/replay/position")
  suspend fun replayProgramPosition(@Body body: PlaybackPosition): retrofit2.Response<Response<Any>>

  /**
   * Takes the same PlaybackPosition body as the replay call; only the path tells them apart.
   */
  @POST("v1/user/vod/position")
  suspend fun vodProgramPosition(@Body body: PlaybackPosition): retrofit2.Response<Response<Any>>

  /**
   * NPVR positions use their own PlaybackNpvrPosition body.
   */
  @POST("v1/user/npvr/position")
  suspend fun npvrPosition(@Body body: PlaybackNpvrPosition): retrofit2.Response<Response<Any>>

  /**
   * Each hide call posts the same body type as its position call, under a .../hide path.
   */
  @POST("v1/user/replay/position/hide")
  suspend fun replayProgramPositionHide(@Body body: PlaybackPosition): retrofit2.Response<Response<Any>>

  /**
   * The VOD hide call, with the same PlaybackPosition body as vodProgramPosition.
   */
  @POST("v1/user/vod/position/hide")
  suspend fun vodProgramPositionHide(@Body body: PlaybackPosition): retrofit2.Response<Response<Any>>

  /**
   * The NPVR hide call, with the same PlaybackNpvrPosition body as npvrPosition.
   */
  @POST("v1/user/npvr/position/hide")
  suspend fun npvrProgramPositionHide(@Body body: PlaybackNpvrPosition): retrofit2.Response<Response<Any>>
}
