/*
 * Tracks picture-in-picture state, checks whether the device and the app-op permission allow PiP,
 * and owns one optional media session used for the PiP window's title. Each state change updates
 * the session's active flag. Call createMediaSession before setMediaSessionMetadata; until then,
 * and after releaseMediaSession, the metadata call and the flag update do nothing, while the state
 * itself still changes.
 */
package net.soldenia.core.services.player.v2

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import app.ui.model.UiText

class PlayerPipManager(
    private val context: Context,
    private var mediaSessionCompatProvider: (() -> MediaSessionCompat?)?,
) {
    constructor(context: Context) : this(context, null)

    sealed interface State {
        data object Inactive : State
        data object Active : State
        data object Entering : State
    }

    private var mediaSessionCompat: MediaSessionCompat? = null
    /**
     * Only a real change touches the session; Entering and Active both set isActive true, so only
     * moving to or from Inactive changes the flag.
     */
    var state: State = State.Inactive
        set(value) {
            if (field != value) {
                field = value
                mediaSessionCompat?.let {
                    it.isActive = isPipEnteringOrActive()
                }
            }
        }

    /**
     * Reads the running device's values; the overloads below take SDK level and manufacturer as
     * arguments.
     */
    val isPipFeatureAvailable: Boolean
        get() = isPipFeatureAvailable(Build.VERSION.SDK_INT, Build.MANUFACTURER)

    val isPipPermissionAllowed: Boolean
        get() {
            return isPipPermissionAllowed(Build.VERSION.SDK_INT)
        }

    @SuppressLint("NewApi") // Each version is checked separately.
    fun isPipPermissionAllowed(sdkInt: Int): Boolean {
        val appOpsManager = context.getSystemService(AppOpsManager::class.java)
        return when {
            sdkInt >= Build.VERSION_CODES.Q -> {
                appOpsManager != null &&
                    appOpsManager.unsafeCheckOpNoThrow(
                        AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                        Process.myUid(),
                        context.packageName,
                    ) == AppOpsManager.MODE_ALLOWED
            }

            sdkInt >= Build.VERSION_CODES.O -> {
                appOpsManager != null &&
                    appOpsManager.checkOpNoThrow(
                        AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                        Process.myUid(),
                        context.packageName,
                    ) == AppOpsManager.MODE_ALLOWED
            }

            else -> {
                false
            }
        }
    }

    /**
     * Needs SDK O or later and the system PiP feature; the manufacturer check then runs on an
     * upper-cased name, so it matches regardless of case.
     */
    fun isPipFeatureAvailable(
        sdkInt: Int,
        manufacturer: String,
    ): Boolean {
        val isPipFeatureAvailable = sdkInt >= Build.VERSION_CODES.O &&
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)

        // PiP is disabled on NVIDIA devices.
        return if (isPipFeatureAvailable) {
            !manufacturer.uppercase().contains("NVIDIA")
        } else {
            false
        }
    }

    /**
     * Calling this again does nothing while a session exists; if the provider is null or returns
     * null, a session is created here.
     */
    fun createMediaSession() {
        // Creates a media session to change the PiP UI title.
        if (mediaSessionCompat == null) {
            mediaSessionCompat = mediaSessionCompatProvider?.invoke() ?: MediaSessionCompat(context, "PlayerPipManager")
        }
    }

    fun isPipEnteringOrActive() = state !is State.Inactive

    /**
     * Clearing the field lets a later createMediaSession build a fresh session.
     */
    fun releaseMediaSession() {
        mediaSessionCompat?.let {
            it.release()
        }
        mediaSessionCompat = null
    }

    fun setMediaSessionMetadata(title: UiText) {
        mediaSessionCompat?.let {
            // Set the metadata for the PiP window.
            val builder =
                MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title.resolveString(context))
            it.setMetadata(builder.build())
        }
    }
}
