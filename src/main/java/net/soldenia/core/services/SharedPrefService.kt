/*
 * Keeps the app's settings, feature flags, profile, purchase and diagnostic data in a private
 * SharedPreferences file, and API tokens plus the free access token in an
 * EncryptedSharedPreferences file, all behind one singleton. init must run first: until then both
 * handles are null, so reads return their defaults and writes to the stores are skipped. Plain
 * values pass through write, which chooses the typed put (or removes the key on null) and either
 * commits at once or applies in the background; structured values are stored as Moshi JSON
 * strings. The current profile, the feature status map and the VOD purchase list are also held in
 * memory, and their write methods update that copy along with the stored one. It also serves as
 * the DeviceTypeStore, saving the output type by its enum name.
 */
package net.soldenia.core.services

import login.InactivityDuration
import app.auth.login.LoginTypeKind
import logging.Logger2
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.Firebase
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import devicetype.OutputType
import devicetype.DeviceTypeStore
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.security.KeyStoreException
import java.security.ProviderException
import java.util.Date
import java.util.UUID
import kotlin.time.Duration.Companion.seconds
import net.soldenia.core.model.Token
import net.soldenia.core.repository.ApiToken
import net.soldenia.core.repository.adapter.PairJsonAdapterFactory
import net.soldenia.core.repository.model.Didomi
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.repository.model.Newsletter
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.repository.model.UsageTrackerData
import net.soldenia.core.repository.model.VodPurchase
import net.soldenia.core.services.providers.TimeProvider
import net.soldenia.core.services.startupmessages.StartupMessageStored
import net.soldenia.stats.StatsManager

/**
 * As an object, every caller shares one pair of preference handles and the in-memory caches;
 * calling init again reopens both files and drops the profile and purchase caches.
 */
object SharedPrefService : DeviceTypeStore {
    private const val TAG = "SharedPrefService"

    /**
     * Assigned in init; before that, writeCurrentProfile skips setting its user properties because
     * the calls are null-checked.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private const val filename = "net.soldenia.core.services.sharepref"
    private const val securedFilename = "net.soldenia.core.services.securedsharepref"
    /**
     * Null until init runs; every plain read falls back to its default and write returns early
     * while it is null.
     */
    private var sharedPref: SharedPreferences? = null
    /**
     * Null until init, and set back to null by onProviderAndKeyStoreException when the encrypted
     * file cannot be opened, after which token reads return nothing and token writes only log.
     */
    private var securedSharedPref: SharedPreferences? = null

    /**
     * Factories are queried in order: PairJsonAdapterFactory comes first, and addLast puts the
     * reflective Kotlin factory after the built-in adapters, so it only handles types nothing else
     * claims.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(PairJsonAdapterFactory())
            .addLast(KotlinJsonAdapterFactory())
            .build()
    }

    /**
     * Defaults returned when the key is absent, so a fresh install reads first launch as true and
     * first launch finished as false.
     */
    private const val FIRST_LAUNCH_BY_DEFAULT = true
    private const val FIRST_LAUNCH_FINISHED_BY_DEFAULT = false

    private const val DIAGNOSTICS = "DIAGS"
    private const val LAST_EXTERNAL_STATS_MS = "LAST_EXTERNAL_STATS_MS"

    private const val ANDROID_TV_DEVICE_TYPE = "ANDROID_TV_DEVICE_TYPE"
    private const val DEVICE_UUID = "DEVICE_UUID"
    private const val AUDIENCE_UUID = "AUDIENCE_UUID"
    private const val FIRST_LAUNCH_FINISHED = "FIRST_LAUNCH_FINISHED"
    private const val FIRST_LAUNCH = "FIRST_LAUNCH"
    private const val LOGIN_EMAIL = "LOGIN_EMAIL"
    private const val LOGIN_TYPE = "LOGIN_TYPE"
    private const val FREE_ACCESS_TOKEN = "FREE_ACCESS_TOKEN"
    const val CURRENT_PROFILE = "CURRENT_PROFILE"

    private const val INACTIVE_DURATION = "INACTIVE_DURATION"
    private const val SHOW_DEBUG_MENU = "SHOW_DEBUG_MENU"
    private const val ENFORCE_WIDEVINE_L3 = "ENFORCE_WIDEVINE_L3"
    private const val PARENTAL_CODE_BAN_LIFT_DATE = "PARENTAL_CODE_BAN_LIFT_DATE"
    private const val PURCHASE_CODE_BAN_LIFT_DATE = "PURCHASE_CODE_BAN_LIFT_DATE"
    private const val HAS_PREMIUM_SUBSCRIPTION = "HAS_PREMIUM_SUBSCRIPTION"
    private const val TUNNELING_ACTIVATED = "TUNNELING_ACTIVATED"
    private const val NEXT_RETRY_TIME = "NEXT_RETRY_TIME"
    private const val PLAYER_V2_SHORTEN_IMA_ADS = "PLAYER_V2_SHORTEN_IMA_ADS"
    private const val FEATURES = "FEATURE_FLAGS"
    private const val FORCED_FEATURES = "FORCED_FEATURES"
    private const val NEWSLETTER = "NEWSLETTER"
    private const val PARTNERS_NEWSLETTER = "PARTNERS_NEWSLETTER"
    private const val USE_STREAM_QUALITY_ONLY_ON_CELLULAR =
        "USE_STREAM_QUALITY_ONLY_ON_CELLULAR"

    private const val NEED_SELECT_PROFILE = "NEED_SELECT_PROFILE"
    private const val ALLOW_TNT = "ALLOW_TNT"
    private const val ALLOW_USE_PROXY_CODE = "ALLOW_USE_PROXY_CODE"
    private const val FORCE_OTT_CODE = "FORCE_OTT_CODE"
    private const val SHOW_PLAYER_DEBUG_CODE = "SHOW_PLAYER_DEBUG_CODE"
    private const val ENABLE_PLAYER_PREVIEW_CODE = "ENABLE_PLAYER_PREVIEW_CODE"
    private const val CUSTOM_SERVER_URL = "CUSTOM_SERVER_URL"
    private const val SHOW_CHANNEL_DEBUG_NUMBER_CODE = "SHOW_CHANNEL_DEBUG_NUMBER_CODE"
    private const val SEI_TEST = "SEI_TEST"
    /**
     * The stored key string differs from the constant's name; existing installs hold their flag
     * under the string, so changing it would make the saved value unreachable.
     */
    private const val HAS_SHOWN_CHANGE_PROFILE_ONCE = "HAS_SHOWN_SELECT_PROFILE_ONCE"
    private const val STARTUP_MESSAGE_IDS = "STARTUP_MESSAGE_IDS"
    private const val DIDOMI_USER = "DIDOMI_USER"
    private const val USAGE_TRACKER_DATA = "USAGE_TRACKER_DATA"
    const val LIVE_QUALITY = "LIVE_QUALITY"
    private const val SERVICE_PLAN_REFRESH_DATE = "SERVICE_PLAN_REFRESH_DATE"
    private const val VOD_PURCHASED_LIST = "VOD_PURCHASED_LIST"
    private const val SEARCH_HISTORY = "SEARCH_HISTORY"

    private const val LAST_LAUNCH_COUNT_RATING_REVIEW = "LAST_LAUNCH_COUNT_RATING_REVIEW"
    private const val LAST_APP_RATING_REVIEW = "LAST_APP_RATING_REVIEW"
    /**
     * As above, the stored string is the key on disk, not the constant's name.
     */
    private const val LAST_APP_RATING_VERSION_CODE = "LAST_APP_RATING_VERSION"
    private const val LAST_WHATS_NEW_VERSION_CODE = "LAST_WHATS_NEW_VERSION_CODE"
    private const val PUSH_TOPIC = "PUSH_TOPIC"
    private const val LAST_PUSH_NOTIFICATION_PROMPT = "LAST_PUSH_NOTIFICATION_PROMPT"
    private const val OLD_RECORDINGS_DELETION_SUGGESTION_TIME =
        "OLD_RECORDINGS_DELETION_SUGGESTION_TIME"

    /**
     * Format patterns, the portal id is appended to the key
     */
    private const val SEARCH_HISTORY_VOD_PORTAL = "SEARCH_HISTORY_VOD_PORTAL_%s"
    private const val SEARCH_HISTORY_REPLAY_PORTAL = "SEARCH_HISTORY_REPLAY_PORTAL_%s"
    private const val SUGGESTED_PROGRAMS = "SUGGESTED_PROGRAMS"
    private const val LAST_REFRESH_HOME_JOB = "LAST_REFRESH_HOME_JOB"

    // region ========= Tokens =========

    fun <T : Token> saveToken(token: ApiToken<T>) {
        // Both the main and rescue entries go through one editor and are applied in the
        // background, so a read right after this call sees the new values in memory even before
        // they reach disk.
        securedSharedPref?.let {
            Log.d(TAG, "save token ${token.name} & ${token.rescueName} into securesharedpref")
            it.edit()
                .putString(token.name, token.value)
                .putString(token.rescueName, token.rescueValue)
                .apply()
        } ?: Log.e(TAG, "cannot save token when securedSharedPref is null")
    }

    /**
     * Prefers the main entry, which is handed to computeValue; the rescue entry is only read when
     * the main one is missing, and only assigned to rescueValue. When neither exists the token is
     * left untouched.
     */
    fun <T : Token> restoreToken(token: ApiToken<T>) {
        securedSharedPref?.let {
            val tokenValue = it.getString(token.name, null)
            if (tokenValue != null) {
                Log.v(TAG, "restoring ${token.name}")
                token.computeValue(tokenValue)
            } else {
                val rescueTokenValue = it.getString(token.rescueName, null)
                if (rescueTokenValue != null) {
                    Log.v(TAG, "restoring ${token.rescueName}")
                    token.rescueValue = rescueTokenValue
                } else {
                    Log.w(TAG, "failed to find a previous value for token ${token.name} & ${token.rescueName}")
                }
            }
        } ?: Log.e(TAG, "cannot restore token when sharedPreferences is null")
    }

    /**
     * Must run after init; before that securedSharedPref is null and each restore only logs an
     * error.
     */
    fun restoreTokens() {
        Log.i(TAG, "restoring tokens")
        restoreToken(TokenService.oqeeAuthToken)
        restoreToken(TokenService.rightsToken)
    }

    /**
     * Uses commit so the removal is on disk before returning, and logs whether it succeeded.
     */
    private fun removeToken(tokenName: String) {
        securedSharedPref?.let {
            Log.i(TAG, "remove token $tokenName from securesharedpref")
            val tokenSaved = it.edit().remove(tokenName).commit()
            when (tokenSaved) {
                true -> Log.i(TAG, "token $tokenName successfully removed.")
                false -> Log.e(TAG, "securedSharedPref could not remove token via commit.")
            }
        } ?: Log.e(TAG, "cannot remove token when securedSharedPref is null")
    }

    /**
     * Removes only the entry stored under the token's name; the entry under its rescueName stays.
     */
    fun <T : Token> removeToken(token: ApiToken<T>) = removeToken(token.name)

    // endregion

    fun removeFreeAccessToken() {
        // The free access token lives in the encrypted file, so it goes through the same removal
        // as the API tokens.
        removeToken(FREE_ACCESS_TOKEN)
    }

    // region === Mac address ===
    // Reads the MAC address from the "[ro.boot.mac]" system property
    private fun getMac(): String? {
        // Runs getprop with no arguments and scans its whole output; if several lines match, the
        // last one wins. Returns null when the process cannot start or no line matches.
        var macAddress: String? = null
        val process = try {
            ProcessBuilder()
                .command("/system/bin/getprop")
                .redirectErrorStream(true)
                .start()
        } catch (e: IOException) {
            Log.e(TAG, "getMac failed: $e")
            e.printStackTrace()
            return null
        }

        val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
        try {
            while (true) {
                val line = bufferedReader.readLine() ?: break
                if (line.contains("[ro.boot.mac]")) {
                    // getprop prints lines like "[ro.boot.mac]: [aa:bb:cc:dd:ee:ff]"; the prefix
                    // "[ro.boot.mac]: [" is 16 characters, so indices 16 to 32 are the
                    // 17-character address.
                    macAddress = line.substring(16, 33)
                    Log.i(TAG, "macAddress: $macAddress")
                }
            }
        } catch (e: IOException) {
            Log.e(TAG, "getMac failed: $e")
            e.printStackTrace()
            // On a read failure, whatever address was found before the error is returned.
            return macAddress
        }
        process.destroy()
        return macAddress
    }
    // endregion

    @SuppressLint("ApplySharedPref")
    private fun write(key: String, value: Any?, now: Boolean = false) {
        // Before init there is no editor, so the call does nothing and the key keeps its old
        // value.
        val editor = sharedPref?.edit() ?: return
        when (value) {
            // Passing null deletes the key, which makes the next read return that key's default.
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Set<*> -> editor.putStringSet(key, value as Set<String>)
            else -> {
                // The editor is dropped without commit or apply, so nothing is stored for
                // unsupported types.
                Log.e(TAG, "Write wrong value type or missing impl")
                return
            }
        }
        // commit blocks until the value is on disk; apply updates memory at once and writes in the
        // background.
        if (now) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    /**
     * Called when the keystore or its provider fails while opening the encrypted file.
     */
    private fun onProviderAndKeyStoreException(name: String, e: Exception) {
        Log.wtf(TAG, "========> $name ERROR: $e")
        Log.e(TAG, "/!\\  FALLBACK TO REGULAR SHARED PREFERENCES /!\\")
        Log.e(TAG, "/!\\  FALLBACK TO REGULAR SHARED PREFERENCES  /!\\")
        Log.e(TAG, "/!\\  FALLBACK TO REGULAR SHARED PREFERENCES   /!\\")
        Log.e(TAG, "/!\\  FALLBACK TO REGULAR SHARED PREFERENCES    /!\\")
        // Reading deviceId here may spawn getprop and may create and store a new UUID; that works
        // because init has already assigned sharedPref.
        Firebase.crashlytics.setCustomKey("device_id", deviceId)
        Logger2.logError(TAG, "$name Error: $e", e)
        // From now on, every token and free-access-token method sees null and only logs.
        securedSharedPref = null
    }

    @SuppressLint("MissingPermission")
    fun init(context: Context) {
        // Clears the in-memory profile and purchase caches so that the next reads load them again
        // from the file.
        setCurrentProfile(null)
        vodPurchases = null
        // The plain file is opened before the encrypted one so that the failure handler can still
        // read and write the device id.
        sharedPref = context.getSharedPreferences(filename, Context.MODE_PRIVATE)
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        try {
            // Returns the alias of an AES-256-GCM key, creating it in the Android keystore if none
            // exists yet.
            val masterKeyAlias: String = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            securedSharedPref = EncryptedSharedPreferences.create(
                securedFilename,
                masterKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: ProviderException) {
            // Only ProviderException and KeyStoreException are caught here; any other exception
            // from key creation or from opening the file reaches the caller.
            onProviderAndKeyStoreException("PROVIDER", e)
        } catch (e: KeyStoreException) {
            onProviderAndKeyStoreException("KEYSTORE", e)
        }
    }

    /**
     * No method shown here stores false for this flag.
     */
    fun writeShowDebugMenu() {
        write(SHOW_DEBUG_MENU, true)
    }

    fun readShowDebugMenu(defaultValue: Boolean) =
        sharedPref?.getBoolean(SHOW_DEBUG_MENU, defaultValue) ?: defaultValue

    /**
     * True only after writeShowDebugMenu has been called.
     */
    fun devModeActive() = readShowDebugMenu(false)

    fun writeInactiveDuration(inactivity: InactivityDuration) {
        write(INACTIVE_DURATION, inactivity.code)
    }

    /**
     * Looks up the entry whose code equals the stored int, or 3 when nothing is stored; if no
     * entry matches or init has not run, INACTIVITY_3H is returned.
     */
    fun readInactiveDuration(): InactivityDuration {
        return sharedPref?.let { instance ->
            val code = instance.getInt(INACTIVE_DURATION, 3)
            InactivityDuration.entries.firstOrNull { inactivityEnum ->
                inactivityEnum.code == code
            }
        } ?: InactivityDuration.INACTIVITY_3H
    }

    fun writeLastLaunchCountRatingReview(count: Int) {
        write(LAST_LAUNCH_COUNT_RATING_REVIEW, count)
    }

    fun readLastLaunchCountRatingReview() =
        sharedPref?.getInt(LAST_LAUNCH_COUNT_RATING_REVIEW, 0) ?: 0

    fun writeLastAppRatingReviewDateTime(dateTime: Long) {
        write(LAST_APP_RATING_REVIEW, dateTime)
    }

    fun readLastAppRatingReviewDateTime() =
        sharedPref?.getLong(LAST_APP_RATING_REVIEW, 0L) ?: 0L

    /**
     * Only a non-null profile with a non-null id is passed to StatsManager, so clearing the
     * profile does not reset the stats id.
     */
    private fun setCurrentProfile(value: Profile?) {
        currentProfile = value
        value?.id?.also {
            StatsManager.setProfileId(it)
        }
    }

    /**
     * Sets the analytics user properties and the memory cache, then stores the profile as JSON,
     * applied in the background.
     */
    fun writeCurrentProfile(profile: Profile) {
        setCurrentProfile(profile)
        firebaseAnalytics?.setUserProperty("oqee_age_range", profile.ageRange)
        firebaseAnalytics?.setUserProperty("oqee_gender", profile.gender)
        write(
            CURRENT_PROFILE,
            moshi.adapter(Profile::class.java).toJson(profile)
        )
    }

    /**
     * In-memory copy checked before the stored JSON; init and clearCurrentProfile reset it to
     * null.
     */
    private var currentProfile: Profile? = null
    fun clearCurrentProfile() {
        setCurrentProfile(null)
        write(CURRENT_PROFILE, null)
    }

    /**
     * A cached profile is returned as is; otherwise the stored JSON is parsed. A parse failure
     * deletes the stored entry and gives null. Because of also, the result, including a cached
     * one, is passed back through setCurrentProfile each time, which sends its id to StatsManager
     * again.
     */
    fun readCurrentProfile(): Profile? {
        return currentProfile ?: sharedPref?.getString(CURRENT_PROFILE, null)?.let {
            try {
                moshi.adapter(Profile::class.java).fromJson(it)
            } catch (e: Exception) {
                clearCurrentProfile()
                null
            }
        }.also {
            setCurrentProfile(it)
        }
    }

    /**
     * Each access runs getprop first, and a MAC address found there wins. Otherwise a random UUID
     * is created once, stored and reused; before init nothing is stored, so each call returns a
     * new UUID.
     */
    val deviceId: String
        get() {
            getMac()?.let {
                return it
            }
            var deviceId = sharedPref?.getString(DEVICE_UUID, null)
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString()
                write(DEVICE_UUID, deviceId)
            }
            return deviceId
        }

    /**
     * When nothing is stored, or the stored text is not an OutputType constant name, valueOf
     * throws and UNKNOWN is returned.
     */
    override fun getPersistedDeviceType(): OutputType =
        try {
            OutputType.valueOf(readAndroidTvDeviceType())
        } catch (e: Exception) {
            OutputType.UNKNOWN
        }

    override fun persistDeviceType(deviceType: OutputType) {
        writeAndroidTvDeviceType(deviceType.name)
    }

    /**
     * Stores the string without checking it, so a value that is not a constant name later reads
     * back as UNKNOWN.
     */
    fun writeAndroidTvDeviceType(deviceType: String) {
        write(ANDROID_TV_DEVICE_TYPE, deviceType)
    }

    // region === Audience Reporting Id ===
    val audienceReportingId: String
        get() {
            // Created once and stored; before init nothing persists, so each call returns a new
            // UUID.
            val audienceUUID = sharedPref?.getString(AUDIENCE_UUID, null)
            if (audienceUUID != null) {
                return audienceUUID
            }

            val newUUID = UUID.randomUUID().toString()
            write(AUDIENCE_UUID, newUUID)
            return newUUID
        }
    // endregion

    fun writeFirstLaunch(value: Boolean) {
        // Committed at once so the flag is on disk before the caller moves on.
        write(FIRST_LAUNCH, value, true)
    }

    fun readIsFirstLaunch(): Boolean {
        val isFirstLaunch = sharedPref?.getBoolean(FIRST_LAUNCH, FIRST_LAUNCH_BY_DEFAULT)
            ?: FIRST_LAUNCH_BY_DEFAULT
        return isFirstLaunch
    }

    fun readIsFirstLaunchFinished(): Boolean {
        val firstLaunchFinished = sharedPref?.getBoolean(
            FIRST_LAUNCH_FINISHED, FIRST_LAUNCH_FINISHED_BY_DEFAULT
        ) ?: FIRST_LAUNCH_FINISHED_BY_DEFAULT
        return firstLaunchFinished
    }

    fun writeFirstLaunchFinished(value: Boolean) {
        write(FIRST_LAUNCH_FINISHED, value, true)
    }

    fun writeLoginEmail(email: String?) {
        write(LOGIN_EMAIL, email)
    }

    fun readLoginEmail(): String? = sharedPref?.getString(LOGIN_EMAIL, null)

    fun writeLoginType(type: LoginTypeKind) {
        // Committed synchronously, unlike removeLoginType, which applies in the background.
        write(LOGIN_TYPE, type.key, now = true)
    }

    fun writeHasShownSelectProfileOnce(value: Boolean) {
        write(HAS_SHOWN_CHANGE_PROFILE_ONCE, value)
    }

    fun readHasShownSelectProfileOnce(): Boolean =
        sharedPref?.getBoolean(HAS_SHOWN_CHANGE_PROFILE_ONCE, false) ?: false

    fun readLoginType(): LoginTypeKind? = LoginTypeKind.findByKey(sharedPref?.getString(LOGIN_TYPE, null))

    /**
     * The first apply is Kotlin's scope function returning the editor; the second is
     * SharedPreferences.Editor.apply, which saves the removal in the background.
     */
    fun removeLoginType() {
        sharedPref?.edit()?.apply {
            remove(LOGIN_TYPE)
        }?.apply()
    }

    fun writeEnforceWidevineL3(value: Boolean) {
        write(ENFORCE_WIDEVINE_L3, value)
    }

    fun readEnforceWidevineL3() =
        sharedPref?.getBoolean(ENFORCE_WIDEVINE_L3, false) ?: false

    fun writeUseStreamQualityOnlyOnCellular(value: Boolean) {
        write(USE_STREAM_QUALITY_ONLY_ON_CELLULAR, value)
    }

    fun readUseStreamQualityOnlyOnCellular() =
        sharedPref?.getBoolean(USE_STREAM_QUALITY_ONLY_ON_CELLULAR, true) ?: true

    /**
     * A null date gives a null time, and write then removes the key.
     */
    fun writeCydaZaBanLiftDate(value: Date?) =
        write(PARENTAL_CODE_BAN_LIFT_DATE, value?.time)

    /**
     * 0 stands for no stored date: a stored 1700000000000 becomes that Date, while a missing key
     * reads as 0 and gives null.
     */
    fun readCydaZaBanLiftDate(): Date? =
        sharedPref?.getLong(PARENTAL_CODE_BAN_LIFT_DATE, 0L)
            ?.let { if (it != 0L) Date(it) else null }

    fun writePurchaseCodeBanLiftDate(value: Date?) =
        write(PURCHASE_CODE_BAN_LIFT_DATE, value?.time)

    fun readPurchaseCodeBanLiftDate(): Date? =
        sharedPref?.getLong(PURCHASE_CODE_BAN_LIFT_DATE, 0L)
            ?.let { if (it != 0L) Date(it) else null }

    fun writeHasPremiumSubscription(hasSubscription: Boolean) = write(
        key = HAS_PREMIUM_SUBSCRIPTION,
        value = hasSubscription,
    )

    fun readHasPremiumSubscription() = sharedPref?.getBoolean(
        HAS_PREMIUM_SUBSCRIPTION, false
    ) ?: false

    /**
     * Unknown names are dropped from the cache, but the raw list, unknown names included, is what
     * gets stored. Forced overrides are re-read from the file when the cache is rebuilt.
     */
    fun writeFeatureList(value: List<String>) {
        val features = value.mapNotNull(Feature::fromString)
        setFeatureStatusCache(features)
        write(FEATURES, moshi.adapter(List::class.java).toJson(value))
    }

    /**
     * Null when the feature is neither flagged nor forced.
     */
    fun readFeature(feature: Feature): FeatureStatus? =
        featureStatusCache?.get(feature)

    /**
     * Adds or replaces an override for true or false, or removes it for null, then rebuilds the
     * cache with the stored flag list before saving the overrides as JSON.
     */
    fun writeForcedFeature(feature: Feature, force: Boolean?) {
        val forcedFeatures = readForcedFeatureList().toMutableMap().also {
            if (force != null) {
                it[feature] = force
            } else {
                it.remove(feature)
            }
        }
        setFeatureStatusCache(null, forcedFeatures)
        write(FORCED_FEATURES, moshi.adapter(Map::class.java).toJson(forcedFeatures))
    }

    /**
     * Built on first read from both stored lists; write methods rebuild it in place, so it stays
     * in step with the file.
     */
    private var featureStatusCache: Map<Feature, FeatureStatus>? = null
        get() {
            if (field == null) {
                setFeatureStatusCache()
            }
            return field
        }

    /**
     * Each argument left null is read from the file instead.
     */
    private fun setFeatureStatusCache(
        features: List<Feature>? = null,
        forcedFeatures: Map<Feature, Boolean>? = null
    ) {
        val featureList = features ?: readFeatureList()
        val forcedList = forcedFeatures ?: readForcedFeatureList()
        featureStatusCache = buildMap {
            // Forced overrides go in first, so they take precedence over remote flags.
            putAll(forcedList.map { (feature, isEnabled) ->
                feature to if (isEnabled) FeatureStatus.FORCED_ON else FeatureStatus.FORCED_OFF
            })
            // Flags already present as overrides are skipped. Example: flags [A, B] with overrides
            // {B: false} give A as FLAG and B as FORCED_OFF.
            putAll(featureList.filter { feature -> !containsKey(feature) }.map { feature ->
                feature to FeatureStatus.FLAG
            })
        }
    }

    /**
     * Unknown names are discarded; a missing entry, unparseable JSON or a missing init all give an
     * empty list.
     */
    private fun readFeatureList(): List<Feature> = sharedPref?.let { pref ->
        pref.getString(FEATURES, null)?.let { value ->
            try {
                val features = moshi.adapter<List<String>>(
                    Types.newParameterizedType(List::class.java, String::class.java)
                ).fromJson(value)
                features?.mapNotNull(Feature::fromString)
            } catch (e: Exception) {
                null
            }
        }
    } ?: listOf()

    /**
     * A missing entry or unparseable JSON gives an empty map.
     */
    private fun readForcedFeatureList(): Map<Feature, Boolean> = sharedPref?.let { pref ->
        pref.getString(FORCED_FEATURES, null)?.let { value ->
            try {
                moshi.adapter<Map<Feature, Boolean>>(
                    Types.newParameterizedType(
                        Map::class.java, Feature::class.java, Boolean::class.javaObjectType
                    )
                ).fromJson(value)
            } catch (e: Exception) {
                null
            }
        }
    } ?: mapOf()

    fun writeNeedSelectProfile(value: Boolean) {
        write(NEED_SELECT_PROFILE, value, true)
    }

    /**
     * Defaults to true when nothing is stored.
     */
    fun readIsNeedSelectProfile() = sharedPref?.getBoolean(NEED_SELECT_PROFILE, true) ?: true

    fun writeAllowTnt(value: Boolean) {
        if (value) {
            // The user property is only set when the value is true; writing false leaves any
            // earlier property in place.
            Firebase.analytics.setUserProperty("oqee_has_dvb", true.toString())
        }
        write(ALLOW_TNT, value, true)
    }

    fun readAllowTnt(): Boolean = sharedPref?.getBoolean(ALLOW_TNT, false) ?: false

    fun writeAllowUseProxy(value: Boolean) {
        write(ALLOW_USE_PROXY_CODE, value)
    }

    fun readAllowUseProxy(): Boolean = sharedPref?.getBoolean(ALLOW_USE_PROXY_CODE, true) ?: true

    fun writeForceOtt(value: Boolean) = write(FORCE_OTT_CODE, value)

    fun readForceOtt(): Boolean = sharedPref?.getBoolean(FORCE_OTT_CODE, false) ?: false

    fun writeShowPlayerDebug(value: Boolean) = write(SHOW_PLAYER_DEBUG_CODE, value)

    fun readShowPlayerDebug() =
        sharedPref?.getBoolean(SHOW_PLAYER_DEBUG_CODE, false) ?: false

    fun writeEnablePlayerPreview(value: Int) = write(ENABLE_PLAYER_PREVIEW_CODE, value)

    /**
     * Returns -1 when nothing has been stored.
     */
    fun readEnablePlayerPreview() =
        sharedPref?.getInt(ENABLE_PLAYER_PREVIEW_CODE, -1) ?: -1

    fun writeCustomApiUrl(customUrl: String?) = write(CUSTOM_SERVER_URL, customUrl)

    fun readCustomApiUrl() = sharedPref?.getString(CUSTOM_SERVER_URL, null)

    fun writeShowChannelDebugNumber(value: Boolean) =
        write(SHOW_CHANNEL_DEBUG_NUMBER_CODE, value)

    fun readShowChannelDebugNumber() =
        sharedPref?.getBoolean(SHOW_CHANNEL_DEBUG_NUMBER_CODE, false) ?: false

    /**
     * If serialization fails, the error is logged and the previously stored history is kept.
     */
    fun writeDiagnosticHistory(history: Map<Int, Long>) {
        val adapter = moshi.adapter<Map<Int, Long>>(
            Types.newParameterizedType(
                Map::class.java, Int::class.javaObjectType, Long::class.javaObjectType
            )
        )
        val textData = try {
            adapter.toJson(history)
        } catch (e: Exception) {
            Logger2.logError(TAG, "Could not serialize diagnostics history: '$history'", e)
            return
        }
        write(DIAGNOSTICS, textData)
    }

    /**
     * A missing entry is logged and gives an empty map, and so do parse failures and a JSON null.
     */
    fun readDiagnosticHistory(): Map<Int, Long> =
        sharedPref?.getString(DIAGNOSTICS, null).let { textData ->
            if (textData == null) {
                Log.e(TAG, "Could not load diagnostics history from shared preferences")
                null
            } else {
                val adapter = moshi.adapter<Map<Int, Long>>(
                    Types.newParameterizedType(
                        Map::class.java, Int::class.javaObjectType, Long::class.javaObjectType
                    )
                )
                try {
                    adapter.fromJson(textData)
                } catch (e: Exception) {
                    Logger2.logError(TAG, "Could not deserialize diagnostics history: '$textData'", e)
                    null
                }
            }
        } ?: mapOf()

    /**
     * The key is supplied by the caller and shares the plain file with the fixed keys above; 0 is
     * returned when it is absent.
     */
    fun getSplashscreenGracePeriod(key: String): Long =
        sharedPref?.getLong(key, 0L) ?: 0L

    fun updateSplashscreenGracePeriod(key: String, value: Long) = write(key, value)

    fun writeIsSeiTest(value: Boolean) = write(SEI_TEST, value)

    fun readIsSeiTest(): Boolean =
        sharedPref?.getBoolean(SEI_TEST, false) ?: false

    fun writeNewsletter(newsletter: Newsletter) =
        write(NEWSLETTER, moshi.adapter(Newsletter::class.java).toJson(newsletter))

    /**
     * Unparseable JSON gives null, the same as a missing entry.
     */
    fun readNewsletter(): Newsletter? {
        return sharedPref?.getString(NEWSLETTER, null)?.let {
            try {
                moshi.adapter(Newsletter::class.java).fromJson(it)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun writePartnersNewsletter(newsletter: Newsletter) =
        write(PARTNERS_NEWSLETTER, moshi.adapter(Newsletter::class.java).toJson(newsletter))

    fun readPartnersNewsletter(): Newsletter? {
        return sharedPref?.getString(PARTNERS_NEWSLETTER, null)?.let {
            try {
                moshi.adapter(Newsletter::class.java).fromJson(it)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun writePlayerV2ShortenImaAds(value: Boolean) = write(PLAYER_V2_SHORTEN_IMA_ADS, value)

    fun readPlayerV2ShortenImaAds(): Boolean =
        sharedPref?.getBoolean(PLAYER_V2_SHORTEN_IMA_ADS, false) ?: false

    fun writeStartupMessageIds(value: List<StartupMessageStored>) =
        write(STARTUP_MESSAGE_IDS, moshi.adapter(List::class.java).toJson(value))

    /**
     * A missing entry or a parse failure gives an empty list.
     */
    fun readStartupMessageIds(): List<StartupMessageStored> = sharedPref?.let {
        it.getString(STARTUP_MESSAGE_IDS, null)?.let { value ->
            try {
                moshi.adapter<List<StartupMessageStored>>(
                    Types.newParameterizedType(
                        List::class.java,
                        StartupMessageStored::class.java
                    )
                ).fromJson(value)
            } catch (e: Exception) {
                null
            }
        }
    } ?: emptyList()

    /**
     * Returned by readTunnelingActivationState only while no value has been stored.
     */
    var defaultTunnelingStateActivated: Boolean = false

    fun writeTunnelingActivationState(activated: Boolean) =
        write(TUNNELING_ACTIVATED, activated)

    fun readTunnelingActivationState(): Boolean =
        sharedPref?.getBoolean(TUNNELING_ACTIVATED, defaultTunnelingStateActivated)
            ?: defaultTunnelingStateActivated

    /**
     * Stores a time 30 seconds ahead: with now at 1,000,000 ms the stored value is 1,030,000.
     */
    fun writeNextRetryTime() {
        val now = TimeProvider.currentTimeMillis
        val retryInterval = 30.seconds
        val nextRetry = now + retryInterval.inWholeMilliseconds
        write(NEXT_RETRY_TIME, nextRetry)
    }

    fun readNextRetryTime(): Long = sharedPref?.getLong(NEXT_RETRY_TIME, 0L) ?: 0L

    fun writeDidomiUser(didomiUser: Didomi) =
        write(DIDOMI_USER, moshi.adapter(Didomi::class.java).toJson(didomiUser))

    fun readDidomiUser(): Didomi? {
        return sharedPref?.getString(DIDOMI_USER, null)?.let {
            try {
                moshi.adapter(Didomi::class.java).fromJson(it)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun writeUsageTrackerData(data: UsageTrackerData) {
        write(USAGE_TRACKER_DATA, moshi.adapter(UsageTrackerData::class.java).toJson(data))
    }

    /**
     * A missing or unparseable entry gives a freshly constructed UsageTrackerData.
     */
    fun readUsageTrackerData() =
        sharedPref?.getString(USAGE_TRACKER_DATA, null)?.let {
            run {
                try {
                    moshi.adapter(UsageTrackerData::class.java).fromJson(it)
                } catch (e: Exception) {
                    null
                }
            }
        } ?: UsageTrackerData()

    fun writeServicePlanRefreshDate(refreshDate: Long) {
        write(key = SERVICE_PLAN_REFRESH_DATE, value = refreshDate)
    }

    fun readServicePlanRefreshDate(): Long =
        sharedPref?.getLong(SERVICE_PLAN_REFRESH_DATE, 0) ?: 0L

    fun readLastExternalStatExtractMs(): Long =
        sharedPref?.getLong(LAST_EXTERNAL_STATS_MS, 0L) ?: 0L

    fun writeLastExternalStatExtractMs(millisecond: Long) =
        write(LAST_EXTERNAL_STATS_MS, millisecond)

    fun writeUserLiveQuality(value: String) =
        write(LIVE_QUALITY, value)

    fun readUserStreamQuality() =
        sharedPref?.getString(LIVE_QUALITY, "") ?: ""

    /**
     * True only for FLAG or FORCED_ON; FORCED_OFF overrides a remote flag, and an absent feature
     * gives false.
     */
    fun hasFeature(feature: Feature): Boolean =
        featureStatusCache?.get(feature)?.let {
            listOf(FeatureStatus.FLAG, FeatureStatus.FORCED_ON).contains(it)
        } ?: false

    /**
     * True once any feature list has been written, even an empty one, because it only checks that
     * the entry exists.
     */
    fun hasStoreFeatures(): Boolean = sharedPref?.getString(FEATURES, null) != null

    /**
     * The cache is set to an empty list before parsing, so when nothing is stored, later calls
     * return that empty list without reading the file again.
     */
    private fun getVodPurchases(): List<VodPurchase>? {
        if (vodPurchases == null) {
            vodPurchases = emptyList()
            sharedPref?.getString(VOD_PURCHASED_LIST, null)?.let { listVodPurchases ->
                vodPurchases = moshi.adapter<List<VodPurchase>>(
                    Types.newParameterizedType(List::class.java, VodPurchase::class.java)
                ).fromJson(listVodPurchases)
            }
        }
        return vodPurchases
    }
    /**
     * Null means the list has not been loaded yet; init resets it to null.
     */
    private var vodPurchases : List<VodPurchase>? = null

    /**
     * A null list removes the stored entry and resets the cache, so the next read reloads it from
     * the file.
     */
    fun writeVodPurchasedList(value: List<VodPurchase>?) {
        write(
            VOD_PURCHASED_LIST,
            value?.let { moshi.adapter(List::class.java).toJson(it) },
        )
        vodPurchases = value
    }

    /**
     * Appends to a copy of the current list and writes the whole list back, which also refreshes
     * the cache.
     */
    fun addVodPurchased(value: VodPurchase) {
        getVodPurchases()?.toMutableList()?.run {
            add(value)
            writeVodPurchasedList(this)
        }
    }

    fun getVodPurchasedFromContentId(contentId: String): VodPurchase? =
        getVodPurchases()?.find { it.contentId == contentId }

    fun writeLastPushNotificationPrompt() =
        write(LAST_PUSH_NOTIFICATION_PROMPT, TimeProvider.currentTimeMillis)

    fun readLastPushNotificationPrompt() = sharedPref?.getLong(LAST_PUSH_NOTIFICATION_PROMPT, 0L) ?: 0L

    /**
     * Map from profile id to time in ms; a missing entry gives a new empty mutable map that
     * callers can update.
     */
    private fun readOldRecordingsDeletionSuggestionMap(): MutableMap<String, Long> = sharedPref?.let { pref ->
        pref.getString(OLD_RECORDINGS_DELETION_SUGGESTION_TIME, null)?.let { result ->
            val json = moshi.adapter<MutableMap<String, Long>>(
                Types.newParameterizedType(
                    Map::class.java, String::class.java, Long::class.javaObjectType
                )
            ).fromJson(result)
            json
        } ?: mutableMapOf()
    } ?: mutableMapOf()

    /**
     * Read-modify-write of the whole map, so entries for other profiles are kept.
     */
    fun writeOldRecordingsDeletionSuggestionTime(profileId: String, timeMs: Long) {
        val map = readOldRecordingsDeletionSuggestionMap().apply {
            put(profileId, timeMs)
        }
        write(
            OLD_RECORDINGS_DELETION_SUGGESTION_TIME,
            moshi.adapter<MutableMap<String, Long>>(
                Types.newParameterizedType(
                    Map::class.java, String::class.java, Long::class.javaObjectType
                )
            ).toJson(map)
        )
    }

    /**
     * 0 when this profile has no recorded time.
     */
    fun readOldRecordingsDeletionSuggestionTime(profileId: String) =
        readOldRecordingsDeletionSuggestionMap()[profileId] ?: 0L

    fun writePushTopic(topic: String) =
        write(PUSH_TOPIC, topic)

    fun readPushTopic() = sharedPref?.getString(PUSH_TOPIC, null)

    fun removePushTopic() = write(PUSH_TOPIC, null)

    fun writeLastWhatsNewVersionCode(versionCode: Int) {
        write(LAST_WHATS_NEW_VERSION_CODE, versionCode)
    }

    fun readLastWhatsNewVersionCode(): Int =
        sharedPref?.getInt(LAST_WHATS_NEW_VERSION_CODE, 0) ?: 0

    fun writeLastAppRatingVersionCode(versionCode: Int) {
        write(LAST_APP_RATING_VERSION_CODE, versionCode)
    }

    fun readLastAppRatingVersionCode(): Int =
        sharedPref?.getInt(LAST_APP_RATING_VERSION_CODE, 0) ?: 0

    /**
     * Save the search history as a String
     */
    fun writeSearchHistory(history: String?) {
        write(SEARCH_HISTORY, history)
    }

    /**
     * Read the search history as a String
     */
    fun readSearchHistory() = sharedPref?.getString(SEARCH_HISTORY, null)

    /**
     * Save the search history for a vod portal
     */
    fun writeVodPortalSearchHistory(portalId: String, history: String?) =
        write(String.format(SEARCH_HISTORY_VOD_PORTAL, portalId), history)

    /**
     * Read the search history for a vod portal
     */
    fun readVodPortalSearchHistory(portalId: String) =
        sharedPref?.getString(String.format(SEARCH_HISTORY_VOD_PORTAL, portalId), null)

    /**
     * Save the search history for a replay portal
     */
    fun writeReplayPortalSearchHistory(portalId: String, history: String?) =
        write(String.format(SEARCH_HISTORY_REPLAY_PORTAL, portalId), history)

    /**
     * Read the search history for a replay portal
     */
    fun readReplayPortalSearchHistory(portalId: String) =
        sharedPref?.getString(String.format(SEARCH_HISTORY_REPLAY_PORTAL, portalId), null)

    /**
     * When nothing is stored, this returns an empty string rather than null.
     */
    fun readAndroidTvDeviceType() =
        sharedPref?.getString(ANDROID_TV_DEVICE_TYPE, null) ?: ""

    /**
     * Applied in the background; if the encrypted file failed to open, only an error is logged.
     */
    fun writeFreeAccessToken(value: String) {
        securedSharedPref?.let {
            it.edit()
                .putString(FREE_ACCESS_TOKEN, value)
                .apply()
        } ?: Log.e(TAG, "cannot save Free access token when securedSharedPref is null")
    }

    fun readFreeAccessToken(): String? = securedSharedPref?.getString(FREE_ACCESS_TOKEN, null)

    /** Ids of the preview programs that the home job put on the TV home screen, comma-separated. */
    fun writeSuggestedPrograms(programIds: List<Long>) =
        write(SUGGESTED_PROGRAMS, programIds.joinToString(","))

    /**
     * Splits on commas and drops pieces that are not numbers: "12,x,7" gives [12, 7]. A missing
     * entry gives an empty list.
     */
    fun readSuggestedPrograms(): List<Long> =
        sharedPref?.getString(SUGGESTED_PROGRAMS, null)?.split(",")?.mapNotNull { it.toLongOrNull() }.orEmpty()

    fun writeLastRefreshHomeJob(timeMillis: Long) = write(LAST_REFRESH_HOME_JOB, timeMillis)

    /**
     * Clears the profile in memory and on disk, removes both ban dates, commits the
     * need-select-profile flag as true and removes the login email. Tokens and login type are left
     * as they are.
     */
    fun resetAccountData() {
        clearCurrentProfile()
        writeCydaZaBanLiftDate(null)
        writePurchaseCodeBanLiftDate(null)
        writeNeedSelectProfile(true)
        writeLoginEmail(null)
    }
}
