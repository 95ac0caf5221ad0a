/*
 * Builds and holds the app's shared OkHttp clients and Retrofit instances, all decoding JSON with
 * one Moshi instance that has an enum adapter and a default constant for each model enum. init, or
 * initForTesting, must run before any lazy client is first read: the lazies read the lateinit
 * interceptor lists and the nullable logging, Flipper and cache fields at that moment and keep
 * what they saw. Clients are layered by passing a parent to the dsl builders, for example
 * globalOkHttpClient to coreOkHttpClient to the auth clients, and most Retrofit instances derive
 * from retrofitOqee. The shared response cache can be emptied whole or one entry at a time by URL
 * prefix, and post sends raw requests through the core client.
 */
package net.soldenia.core.repository

import android.util.Log
import app.details.CacheInterceptor
import com.facebook.flipper.core.FlipperClient
import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.squareup.moshi.Moshi
import app.config.AppConfig
import dsl.okHttpClient
import dsl.retrofit
import http.UserAgentInterceptor
import java.io.File
import kotlin.time.Duration.Companion.seconds
import net.soldenia.core.repository.adapter.DrmResponseAdapter
import net.soldenia.core.repository.adapter.EnumJsonAdapter
import net.soldenia.core.repository.interceptor.AccountProviderInterceptor
import net.soldenia.core.repository.interceptor.CacheSanitizerInterceptor
import net.soldenia.core.repository.interceptor.CustomHostInterceptor
import net.soldenia.core.repository.interceptor.CustomizationInterceptor
import net.soldenia.core.repository.interceptor.LogErrorInterceptor
import net.soldenia.core.repository.interceptor.OqeeTokenInterceptor
import net.soldenia.core.repository.interceptor.PlatformInterceptor
import net.soldenia.core.repository.interceptor.ProfileInterceptor
import net.soldenia.core.repository.interceptor.RescueOqeeTokenInterceptor
import net.soldenia.core.repository.interceptor.RescueRightsTokenInterceptor
import net.soldenia.core.repository.interceptor.RightsTokenInterceptor
import net.soldenia.core.repository.model.AdsFormat
import net.soldenia.core.repository.model.AntiAdSkippingMarkers
import net.soldenia.core.repository.model.Appearance
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.repository.model.ChannelOfferState
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.DisplayAs
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.GlobalData
import net.soldenia.core.repository.model.PairingStatus
import net.soldenia.core.repository.model.PlaybackCipher
import net.soldenia.core.repository.model.PlaybackDrm
import net.soldenia.core.repository.model.PlaybackInfoMarker
import net.soldenia.core.repository.model.PlaybackInfoNextContent
import net.soldenia.core.repository.model.PlaybackStreamType
import net.soldenia.core.repository.model.PlaybackType
import net.soldenia.core.repository.model.PortalAccessType
import net.soldenia.core.repository.model.PortalItemType
import net.soldenia.core.repository.model.PortalProgramJsonAdapter
import net.soldenia.stats.ProgramType
import net.soldenia.core.repository.model.ProviderType
import net.soldenia.core.repository.model.SearchResultType
import net.soldenia.core.repository.model.StartupMsgType
import net.soldenia.core.repository.model.SubtitleLanguage
import net.soldenia.core.repository.model.Type
import net.soldenia.core.repository.model.VodCollectionType
import net.soldenia.core.repository.model.VodFormat
import net.soldenia.core.repository.model.VodItemType
import net.soldenia.core.repository.model.VodOfferType
import net.soldenia.core.repository.model.VodType
import net.soldenia.core.repository.model.page.ImageOrientation
import net.soldenia.core.repository.model.page.MultiPageType
import net.soldenia.core.repository.model.page.PageType
import net.soldenia.core.repository.model.page.RecordStatus
import net.soldenia.core.repository.model.page.SegmentationLogicalType
import net.soldenia.core.repository.model.page.SegmentationType
import net.soldenia.core.services.SharedPrefService
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import app.auth.login.PictureOrientation
import retrofit2.converter.moshi.MoshiConverterFactory

object RetrofitClient {
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, the maximum size given to the Cache that init creates.
     */
    private const val cacheSize = 50L * 1024 * 1024 // 50 MiB
    val oqeeBaseUrl = "https://api.service.example/api/"

    /**
     * Used only by globalOkHttpClient, so the clients built from it start from this value unless
     * they set their own.
     */
    private val DEFAULT_TIMEOUT: Long? = 5L

    /**
     * Used by the login, rights and auth clients, which set it again even when their parent
     * already has it.
     */
    private val LOGIN_TIMEOUT: Long? = 30L
    /**
     * Used only by evlevelServerInstance.
     */
    private val FBX_SERVER_TIMEOUT: Long? = 3L

    /**
     * These three are set by init and stay null when their feature is off; listOfNotNull then
     * drops them from every chain. A value set after a lazy client was first read is not picked up
     * by that client.
     */
    private var httpLoggingInterceptor: Interceptor? = null
    private var customHostInterceptor: Interceptor? = null
    private var flipperOkhttpInterceptor: FlipperOkhttpInterceptor? = null
    /**
     * lateinit: reading any client that uses it before init or initForTesting throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var coreInterceptors: List<Interceptor>
    /**
     * Set only by init, not by initForTesting, so rightsInstanceWithMoreLog needs init to have
     * run.
     */
    private lateinit var oqeeRequiredInterceptors: List<Interceptor>

    /**
     * One ProfileInterceptor shared by the scte35, auth and authRights clients.
     */
    private val profileInterceptor by lazy {
        ProfileInterceptor()
    }

    /**
     * Null until init runs; while it is null, the evict and invalidate functions do nothing and
     * the clients get no cache.
     */
    private var cache: Cache? = null

    /**
     * Each EnumJsonAdapter.create call pairs one enum class with a default constant of that enum;
     * a new or renamed model enum needs its entry here. Moshi tries the adapters in the order they
     * were added, and its built-in adapters after them.
     */
    private val moshi by lazy {
        Moshi.Builder().apply {
            add(
                EnumJsonAdapter.create(Format::class.java, Format.LIVE),
            )
            add(
                EnumJsonAdapter.create(AudioLanguage::class.java, AudioLanguage.AUTO),
            )
            add(
                EnumJsonAdapter.create(SubtitleLanguage::class.java, SubtitleLanguage.NONE),
            )
            add(
                EnumJsonAdapter.create(Appearance::class.java, Appearance.DARK),
            )
            add(
                EnumJsonAdapter.create(PlaybackType::class.java, PlaybackType.CONTENT),
            )
            add(
                EnumJsonAdapter.create(AdsFormat::class.java, AdsFormat.UNKNOWN),
            )
            add(
                EnumJsonAdapter.create(PortalAccessType::class.java, PortalAccessType.FREE),
            )
            add(
                EnumJsonAdapter.create(ProgramType::class.java, ProgramType.UNKNOWN),
            )
            add(
                EnumJsonAdapter.create(VodType::class.java, VodType.PROGRAM),
            )
            add(
                EnumJsonAdapter.create(VodFormat::class.java, VodFormat.HD),
            )
            add(
                EnumJsonAdapter.create(
                    VodOfferType::class.java,
                    VodOfferType.TVOD,
                ),
            )
            add(
                EnumJsonAdapter.create(
                    PictureOrientation::class.java,
                    PictureOrientation.UNKNOWN,
                ),
            )
            add(
                EnumJsonAdapter.create(VodCollectionType::class.java, VodCollectionType.UNKNOWN),
            )
            add(
                EnumJsonAdapter.create(PlaybackStreamType::class.java, PlaybackStreamType.DASH),
            )
            add(
                EnumJsonAdapter.create(PlaybackDrm::class.java, PlaybackDrm.WIDEVINE),
            )
            add(
                EnumJsonAdapter.create(PlaybackCipher::class.java, PlaybackCipher.CENC),
            )
            add(
                EnumJsonAdapter.create(PlaybackInfoMarker.Type::class.java, PlaybackInfoMarker.Type.SKIP),
            )
            add(
                EnumJsonAdapter.create(PlaybackInfoNextContent.Type::class.java, PlaybackInfoNextContent.Type.REPLAY),
            )
            add(
                EnumJsonAdapter.create(
                    PortalItemType::class.java,
                    PortalItemType.COLLECTION,
                ),
            )
            add(
                EnumJsonAdapter.create(
                    ChannelType::class.java,
                    ChannelType.UNKNOWN,
                ),
            )
            add(
                EnumJsonAdapter.create(
                    VodItemType::class.java,
                    VodItemType.UNKNOWN,
                ),
            )
            add(
                EnumJsonAdapter.create(
                    SearchResultType::class.java,
                    SearchResultType.UNKNOWN,
                ),
            )
            add(
                EnumJsonAdapter.create(
                    DisplayAs::class.java,
                    DisplayAs.UNKNOWN,
                ),
            )
            add(
                EnumJsonAdapter.create(
                    ChannelOfferState::class.java,
                    ChannelOfferState.UNKNOWN,
                ),
            )
            add(
                EnumJsonAdapter.create(
                    ProviderType::class.java,
                    ProviderType.UNKNOWN,
                ),
            )
            add(
                EnumJsonAdapter.create(
                    Type::class.java,
                    Type.UNKNOWN,
                ),
            )
            add(
                EnumJsonAdapter.create(
                    RecordStatus::class.java,
                    RecordStatus.UNKNOWN,
                ),
            )
            add(
                EnumJsonAdapter.create(
                    SegmentationType::class.java,
                    SegmentationType.UNKNOWN,
                ),
            )
            add(
                EnumJsonAdapter.create(
                    SegmentationLogicalType::class.java,
                    SegmentationLogicalType.UNKNOWN,
                ),
            )
            add(
                EnumJsonAdapter.create(
                    GlobalData.GeneratedType::class.java,
                    GlobalData.GeneratedType.UNKNOWN,
                ),
            )
            add(
                EnumJsonAdapter.create(
                    PageType::class.java,
                    PageType.UNKNOWN,
                ),
            )
            add(
                EnumJsonAdapter.create(
                    MultiPageType::class.java,
                    MultiPageType.UNKNOWN,
                ),
            )
            add(
                EnumJsonAdapter.create(
                    ImageOrientation::class.java,
                    ImageOrientation.UNKNOWN,
                ),
            )
            add(
                EnumJsonAdapter.create(
                    PairingStatus::class.java,
                    PairingStatus.UNKNOWN,
                ),
            )
            add(
                EnumJsonAdapter.create(
                    StartupMsgType::class.java,
                    StartupMsgType.UNKNOWN,
                ),
            )
            add(
                EnumJsonAdapter.create(
                    AntiAdSkippingMarkers.PeriodType::class.java,
                    AntiAdSkippingMarkers.PeriodType.UNKNOWN,
                ),
            )
            // The two custom adapters come after all the enum adapters.
            add(DrmResponseAdapter())
            add(PortalProgramJsonAdapter())
        }.build()
    }

    /**
     * Base of the core, scte35 and evlevel clients: only the default timeout and the Flipper
     * network interceptor, with no cache and no core interceptors.
     */
    val globalOkHttpClient by lazy {
        okHttpClient {
            timeout = DEFAULT_TIMEOUT
            networkInterceptors = listOfNotNull(flipperOkhttpInterceptor)
        }
    }

    /**
     * Not derived from globalOkHttpClient: it has the core interceptors and the longer login
     * timeout. It is the parent of callRightsInstance and rightsInstanceWithMoreLog.
     */
    private val rightOkHttpClient by lazy {
        okHttpClient {
            timeout = LOGIN_TIMEOUT
            addInterceptors(coreInterceptors)

            // flipper interceptor
            networkInterceptors = listOfNotNull(flipperOkhttpInterceptor)
        }
    }

    /**
     * Adds the shared cache and the core interceptors. retrofitOqee, every client derived from it
     * and post all go through this client.
     */
    val coreOkHttpClient by lazy {
        okHttpClient(globalOkHttpClient) {
            cache = RetrofitClient.cache
            addInterceptors(coreInterceptors)
        }
    }

    /**
     * Same as coreOkHttpClient, but with profileInterceptor placed after the core interceptors, so
     * it runs after the platform and account-provider ones.
     */
    val scte35OkHttpClient by lazy {
        okHttpClient(globalOkHttpClient) {
            cache = RetrofitClient.cache
            addInterceptors(
                coreInterceptors + profileInterceptor,
            )
        }
    }

    /**
     * Overall call timeout of 30 seconds, and no cache is set on this client.
     */
    val evlevelAudienceOkHttpClient by lazy {
        okHttpClient(globalOkHttpClient) {
            addInterceptors(coreInterceptors)
            callTimeout = 30.seconds
        }
    }

    /**
     * No cache; it is the parent of evlevelServerInstance's client.
     */
    private val evlevelServerOkHttpClient by lazy {
        okHttpClient(globalOkHttpClient) {
            addInterceptors(coreInterceptors)
        }
    }

    /**
     * Base Retrofit configuration of API URL, core client and Moshi converter. The instances built
     * with retrofit(retrofitOqee) start from it and replace the client.
     */
    val retrofitOqee by lazy {
        retrofit(oqeeBaseUrl) {
            client = coreOkHttpClient
            converterFactories = listOf(MoshiConverterFactory.create(moshi))
        }
    }

    val instance by lazy {
        retrofit(retrofitOqee) {
            client = okHttpClient(coreOkHttpClient) {
                // Holds the logging interceptor only when init ran with debugHttp true; otherwise
                // listOfNotNull gives an empty list.
                interceptors = listOfNotNull(httpLoggingInterceptor)
            }
        }
    }

    /**
     * Plain HTTP host with its own short timeout, built on the cacheless evlevel server client.
     */
    val evlevelServerInstance by lazy {
        retrofit("http://box.service.example") {
            client = okHttpClient(evlevelServerOkHttpClient) {
                timeout = FBX_SERVER_TIMEOUT
                networkInterceptors = listOfNotNull(flipperOkhttpInterceptor)
            }
            converterFactories = listOf(MoshiConverterFactory.create(moshi))
        }
    }

    /**
     * Standalone client, not derived from any other. callLoginOkHttpClient stays null until this
     * lazy is first read.
     */
    val callLoginInstance by lazy {
        retrofit(oqeeBaseUrl) {
            // the built client is also kept in callLoginOkHttpClient
            client = okHttpClient {
                timeout = LOGIN_TIMEOUT
                addInterceptors(
                    buildList { addAll(coreInterceptors) },
                )
                // Only this client and rightsInstanceWithMoreLog's client set this event listener
                // factory.
                eventListenerFactory = DrmRequestEventListener.FACTORY
                networkInterceptors = listOfNotNull(flipperOkhttpInterceptor)
            }.also { callLoginOkHttpClient = it }
            converterFactories = listOf(MoshiConverterFactory.create(moshi))
        }
    }

    /**
     * RescueOqeeTokenInterceptor is appended after the core interceptors, so it is the last
     * application interceptor to see each request.
     */
    val callLoginWithRescueInstance by lazy {
        retrofit(oqeeBaseUrl) {
            client = okHttpClient {
                timeout = LOGIN_TIMEOUT
                addInterceptors(
                    coreInterceptors +
                        listOf(RescueOqeeTokenInterceptor),
                )
                networkInterceptors = listOfNotNull(flipperOkhttpInterceptor)
            }
            converterFactories = listOf(MoshiConverterFactory.create(moshi))
        }
    }

    /**
     * Built on rightOkHttpClient, not on coreOkHttpClient, with the token, rights-rescue and
     * optional logging interceptors in that order.
     */
    val callRightsInstance by lazy {
        retrofit(retrofitOqee) {
            client = okHttpClient(rightOkHttpClient) {
                timeout = LOGIN_TIMEOUT
                interceptors = listOfNotNull(
                    OqeeTokenInterceptor,
                    RescueRightsTokenInterceptor,
                    httpLoggingInterceptor,
                )
            }
        }
    }

    /**
     * The auth instances differ only in their interceptor lists: this one has token and profile,
     * authRightsInstance also has the rights token, and authNoProfileInstance has no profile.
     */
    val authInstance by lazy {
        retrofit(retrofitOqee) {
            client = okHttpClient(coreOkHttpClient) {
                timeout = LOGIN_TIMEOUT
                interceptors = listOfNotNull(
                    OqeeTokenInterceptor,
                    profileInterceptor,
                    httpLoggingInterceptor,
                )
            }
        }
    }

    val authRightsInstance by lazy {
        retrofit(retrofitOqee) {
            client = okHttpClient(coreOkHttpClient) {
                timeout = LOGIN_TIMEOUT
                interceptors = listOfNotNull(
                    OqeeTokenInterceptor,
                    RightsTokenInterceptor,
                    profileInterceptor,
                    httpLoggingInterceptor,
                )
            }
        }
    }

    val authNoProfileInstance by lazy {
        retrofit(retrofitOqee) {
            client = okHttpClient(coreOkHttpClient) {
                timeout = LOGIN_TIMEOUT
                interceptors = listOfNotNull(
                    OqeeTokenInterceptor,
                    httpLoggingInterceptor,
                )
            }
        }
    }

    /**
     * Written only inside callLoginInstance's lazy block.
     */
    internal var callLoginOkHttpClient: OkHttpClient? = null

    private val freeBaseUrl by lazy {
        "https://sub-api.service.example/sub/v1/"
    }

    /**
     * Uses the separate sub API base URL and always logs full bodies, whatever debugHttp was. Its
     * list repeats parts of the core chain without the custom host, Flipper and customization
     * entries, puts RightsTokenInterceptor before the platform and account-provider interceptors,
     * and throws if init has not set oqeeRequiredInterceptors.
     */
    val rightsInstanceWithMoreLog by lazy {
        retrofit(freeBaseUrl) {
            client = okHttpClient(rightOkHttpClient) {
                timeout = LOGIN_TIMEOUT
                val httpLogging = HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                }

                cache = RetrofitClient.cache
                interceptors = listOfNotNull<Interceptor>(
                    RetrofitClient.cache?.let { CacheSanitizerInterceptor(it) },
                    UserAgentInterceptor(AppConfig.userAgent),
                    CacheInterceptor(2),
                    httpLogging,
                    LogErrorInterceptor(),
                    RightsTokenInterceptor,
                ) + oqeeRequiredInterceptors
                eventListenerFactory = DrmRequestEventListener.FACTORY
            }
            converterFactories = listOf(MoshiConverterFactory.create(moshi))
        }
    }

    /**
     * Evicts each entry one after another through evictCacheEntry, so each entry removes at most
     * one cached URL.
     */
    fun evictCacheEntries(entries: List<String>) {
        entries.forEach { url ->
            RetrofitClient.evictCacheEntry(url)
        }
    }

    fun evictCacheEntry(entry: String) {
        cache?.let { cache ->
            val iterator = cache.urls()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next == entry || next.startsWith(entry)) {
                    iterator.remove()
                    break
                }
            }
        }
    }

    /**
     * Sets only the account provider and coreInterceptors. The cache, Flipper and logging fields
     * stay null and oqeeRequiredInterceptors stays unset.
     */
    fun initForTesting(httpLoggingInterceptor: Interceptor, platformType: String, accountProvider: String) {
        AccountProviderInterceptor.accountProvider = accountProvider
        coreInterceptors = listOf<Interceptor>(
            PlatformInterceptor(platformType),
            AccountProviderInterceptor.interceptor,
            httpLoggingInterceptor,
        )
    }

    /**
     * Must run once before any client or instance is first read, since the lazies keep the
     * interceptors and cache they find on first access.
     */
    fun init(
        debugHttp: Boolean,
        platformType: String,
        appCacheDir: File,
        flipperClient: FlipperClient?,
    ) {
        // BODY level logs request and response headers and bodies.
        httpLoggingInterceptor = if (debugHttp) HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        } else {
            null
        }

        // Exactly one of the logging interceptor and the error-logging interceptor is active,
        // depending on debugHttp.
        val logErrorInterceptor =
            if (!debugHttp) {
                LogErrorInterceptor()
            } else {
                null
            }

        // The dev-mode flag and custom API URL are read once here; changing them later has no
        // effect on clients already built.
        customHostInterceptor = if (SharedPrefService.devModeActive()) {
            CustomHostInterceptor(SharedPrefService.readCustomApiUrl())
        } else {
            null
        }

        // Registers a new network plugin with the Flipper client and wraps it; the same
        // interceptor is used both as an application interceptor in the core chain and as a
        // network interceptor on several clients.
        flipperOkhttpInterceptor = if (flipperClient != null) {
            NetworkFlipperPlugin().also { flipperClient.addPlugin(it) }.let {
                FlipperOkhttpInterceptor(it)
            }
        } else {
            null
        }

        // The cache lives in an "api" subfolder of appCacheDir and is shared by every client that
        // sets it.
        cache = Cache(File(appCacheDir, "api"), cacheSize)

        // The platform and account-provider interceptors go last in both the core chain and
        // rightsInstanceWithMoreLog's chain.
        oqeeRequiredInterceptors = listOfNotNull<Interceptor>(
            PlatformInterceptor(platformType),
            AccountProviderInterceptor.interceptor,
        )
        // Application interceptors run in list order, so the custom host interceptor sees each
        // request first. listOfNotNull drops whichever optional entries are off.
        coreInterceptors = listOfNotNull<Interceptor>(
            customHostInterceptor,
            flipperOkhttpInterceptor,
            cache?.let { CacheSanitizerInterceptor(it) },
            UserAgentInterceptor(AppConfig.userAgent),
            CacheInterceptor(2),
            CustomizationInterceptor(),
            logErrorInterceptor,
        ) + oqeeRequiredInterceptors
    }

    /**
     * Clears every cached response for all clients sharing the cache; does nothing before init.
     */
    fun invalidAllCache() {
        Log.i("RetrofitClient", "Invalid all cache")
        cache?. let{
            it.evictAll()
        }
    }

    /**
     * With a null byteArray no method is set, so OkHttp's builder sends a GET. Otherwise the bytes
     * are POSTed as form-urlencoded. The call is synchronous and blocks the calling thread, goes
     * through the core client's cache and interceptors, and the caller must close the returned
     * Response.
     */
    fun post(url: String, byteArray: ByteArray?): Response {
        val requestBuilder = Request.Builder().url(url)
        byteArray?.let {
            requestBuilder.method("POST", it.toRequestBody("application/x-www-form-urlencoded".toMediaTypeOrNull()))
        }
        return coreOkHttpClient.newCall(requestBuilder.build()).execute()
    }
}
