package net.soldenia.core.services

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage

import app.auth.login.ImageSize

import java.net.UnknownHostException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

import logging.Logger2

import net.soldenia.core.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.repository.di.Dispatcher
import net.soldenia.core.repository.di.OqeeDispatchers

import app.ui.model.StrResource as ResText

/** This service manages the system "push" notifications. */
class NotificationService(
    private val context: Context,
    @Dispatcher(OqeeDispatchers.IO) private val ioDispatcher: CoroutineDispatcher,
    private val sharedPrefService: SharedPrefService,
) {

  private val manager = NotificationManagerCompat.from(context)
  /**
   * Read once per instance. The SDK level cannot change while the app runs.
   */
  private val needsRuntimePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

  companion object {
    private const val DEFAULT_CHANNEL_ID = "default_channel_id"
    private const val TAG = "NotificationService"
    const val NOTIFICATION_PERMISSION_REQUEST = "notification_permission_request"
  }

  init {
    // Turns off FCM auto-init at startup if notifications cannot be posted.
    maybeDisableFcm()
  }

  /** Enables FCM auto-init when notifications can be posted. */
  private fun ensureFcmIsReady() {
    if (canPostNotifications()) {
      // This only ever enables auto-init. Disabling is left to maybeDisableFcm.
      FirebaseMessaging.getInstance().isAutoInitEnabled = true
    }
  }

  /** Disables FCM auto-init when notifications can't be posted and it is still enabled. */
  private fun maybeDisableFcm() {
    // Reading the flag first avoids writing it again when it is already off.
    if (!canPostNotifications() && FirebaseMessaging.getInstance().isAutoInitEnabled) {
      FirebaseMessaging.getInstance().isAutoInitEnabled = false
    }
  }

  private fun getImageBitmap(imageUrl: Uri): Bitmap? =
      // Loads the image synchronously
      try {
        // Blocks the calling thread until Glide finishes loading or fails, so the notification is
        // only built once the image is ready. Any failure yields null, which leaves the big
        // picture empty.
        Glide.with(context).asBitmap().load(imageUrl).submit().get()
      } catch (e: Exception) {
        // Failures caused by an unresolvable host are common when offline and are not logged. They
        // still return null.
        if (e.cause !is UnknownHostException) {
          Logger2.error(TAG, "Can't load notification image", e)
        }
        null
      }

  private fun getPendingIntentFlags(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      // From Android S on, the mutability of a PendingIntent must be stated explicitly.
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    } else {
      PendingIntent.FLAG_UPDATE_CURRENT
    }
  }

  /** Return true if push notifications are enabled for this app in the OS settings */
  private fun isNotificationEnabled() = manager.areNotificationsEnabled()

  /** Return true if the runtime push notifications permission was granted. */
  private fun isPermissionGranted(): Boolean {
    // Before Android 13 there is no runtime notification permission, so it counts as granted.
    return if (!needsRuntimePermission) {
      true
    } else {
      ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
          PackageManager.PERMISSION_GRANTED
    }
  }

  private fun setStyle(
      builder: NotificationCompat.Builder,
      notification: RemoteMessage.Notification,
  ): NotificationCompat.Builder {
    // Without an image, the full body is shown as expanded text.
    var imageUrl =
        notification.imageUrl
            ?: return builder.setStyle(NotificationCompat.BigTextStyle().bigText(notification.body))
    // Image URLs holding a "%s" placeholder are formatted to a concrete size
    if (imageUrl.toString().contains("%s")) {
      imageUrl = Uri.parse(FormattedImgUrl(imageUrl.toString(), ImageSize.H88).value)
    }
    return builder.setStyle(
        NotificationCompat.BigPictureStyle().bigPicture(getImageBitmap(imageUrl)))
  }

  private fun shouldShowRationale(activity: Activity): Boolean {
    // Before Android 13 there is no runtime permission to explain.
    return if (!needsRuntimePermission) {
      false
    } else {
      ActivityCompat.shouldShowRequestPermissionRationale(
          activity, Manifest.permission.POST_NOTIFICATIONS)
    }
  }

  /**
   * Sends a request to FCM servers to subscribe for push notifications for the given topic.
   *
   * @param topic the push topic to subscribe to.
   *
   * @return a [Result] object corresponding to the state of the FCM request.
   */
  private suspend fun subscribeToTopic(topic: String): Result<Unit> = runCatching<Unit> {
    FirebaseMessaging.getInstance().subscribeToTopic(topic).await()
  }

  private suspend fun unsubscribeFromTopic(topic: String): Result<Unit> = runCatching<Unit> {
    FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).await()
  }

  /** Returns true if permission is granted and push notifications are enabled for the app. */
  fun canPostNotifications() = isPermissionGranted() && isNotificationEnabled()

  /**
   * Reports to [onResult] whether notifications are allowed, requesting the runtime permission
   * introduced in Android Tiramisu (API 33) when needed. A message is passed along when the user
   * has to allow notifications.
   */
  @SuppressLint("InlinedApi")
  fun checkPermission(
      activity: Activity,
      onResult: (Boolean, ResText?) -> Unit,
  ) =
      when {
        // Android API prior to Tiramisu (API Level 33)
        !needsRuntimePermission -> {
          onResult(
              isNotificationEnabled(),
              // Set notification settings Snackbar message if settings is disabled
              if (!isNotificationEnabled()) {
                ResText(R.string.allow_notifications)
              } else null,
          )
        }

        // Granted permission
        isPermissionGranted() -> onResult(true, null)

        // Permission denied previously
        shouldShowRationale(activity) ->
            onResult(
                false,
                ResText(R.string.allow_notifications),
            )

        // Request permission
        else -> {
          // Must be ComponentActivity to call
          // ComponentActivity.activityResultRegistry.register()
          val activityComponent = activity as? ComponentActivity
          val activityResultRegistry = activityComponent?.activityResultRegistry
          val requestPermissionLauncher =
              if (activityComponent != null && activityResultRegistry != null) {
                activityResultRegistry.register(
                    NOTIFICATION_PERMISSION_REQUEST,
                    ActivityResultContracts.RequestPermission(),
                ) { isGranted ->
                  onResult(isGranted, null)
                }
              } else null
          // launch returns Unit, so the fallback only runs when no launcher exists. Activities
          // that are not a ComponentActivity always get false with no message.
          requestPermissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
              ?: onResult(false, null)
        }
      }

  /** Outputs FCM token in the app logs for debugging purposes. */
  fun exposeFCMToken() {
    // A failed token request is dropped without logging.
    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
      if (!task.isSuccessful) {
        return@addOnCompleteListener
      }

      // Get new FCM registration token
      val token = task.result
      Log.i(TAG, "Firebase FCM token: $token")
    }
  }

  /**
   * Subscribe or unsubscribe to the given [topic].
   *
   * @param topic the push topic to subscribe to.
   *
   * @return a [Result] object corresponding to the state of the FCM request.
   */
  suspend fun handleTopic(subscribing: Boolean, topic: String): Result<Unit> {
    val result =
        if (subscribing) {
          subscribeToTopic(topic)
        } else {
          unsubscribeFromTopic(topic)
        }
    // Only save the topic state when the FCM request succeeded
    if (result.isFailure) return result

    // Prefs are touched on the IO dispatcher. Subscribing enables FCM auto-init before saving the
    // topic; unsubscribing may disable it.
    withContext(ioDispatcher) {
      if (subscribing) {
        ensureFcmIsReady()
        sharedPrefService.writePushTopic(topic)
      } else {
        maybeDisableFcm()
        sharedPrefService.removePushTopic()
      }
    }

    return result
  }

  /**
   * Checks whether notifications can be posted and the user is subscribed to push notifications.
   */
  suspend fun isCurrentlySubscribedAndEnabled() =
      if (canPostNotifications()) {
        isSubscribedToPushNotifications()
      } else {
        false
      }

  /**
   * Returns true if the user is currently subscribed to push notifications. Note that this does not
   * take into account the current permission of the app. For that, see
   * [isCurrentlySubscribedAndEnabled].
   */
  suspend fun isSubscribedToPushNotifications(): Boolean {
    // Any stored topic, whatever its value, counts as subscribed.
    return withContext(ioDispatcher) { sharedPrefService.readPushTopic() != null }
  }

  /**
   * Called when any FCM message is received. Manually builds and shows a notification for it, which
   * opens the message's deeplink, if any, on tap.
   */
  fun onRemoteMessageReceived(message: RemoteMessage) {
    // Any failure while building or posting is logged, and no notification is shown.
    try {
      val deeplink = message.data["deeplink"]
      // Data-only messages have no notification payload and are ignored.
      val notification = message.notification ?: return

      val title = notification.title
      val pendingIntentFlags = getPendingIntentFlags()
      val intent =
          if (deeplink != null) {
            // Create an intent to actually open the link on tap
            Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).apply {
              addCategory(Intent.CATEGORY_BROWSABLE)
              // Limiting the intent to this package makes sure the deeplink only opens this app's
              // activities.
              setPackage(context.packageName)
              // Reuse the running activity instead of stacking a new one
              flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
          } else {
            // Open the app's launch activity
            context.packageManager.getLaunchIntentForPackage(context.packageName)
          }

      // Create a pending intent
      val pendingIntent = PendingIntent.getActivity(context, 0, intent, pendingIntentFlags)

      val channelId = notification.channelId ?: DEFAULT_CHANNEL_ID
      val notificationBuilder =
          NotificationCompat.Builder(context, channelId)
              .apply {
                setSmallIcon(R.drawable.evergreen_logo)
                setContentTitle(title)
                setContentText(notification.body)
              }
              .let { setStyle(it, notification) }
              .apply {
                // Priority only matters before Android O. After that, the channel importance
                // decides.
                priority = NotificationCompat.PRIORITY_DEFAULT
                setAutoCancel(true)
                setContentIntent(pendingIntent)
              }

      val notificationManager =
          context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      // From Android O on, a notification needs an existing channel. Creating a channel whose id
      // already exists is allowed and does not add a second one.
      notificationManager.createNotificationChannel(
          NotificationChannel(
              channelId, context.applicationInfo.loadLabel(context.packageManager), 3))
      // The channel is created and the notification built even when posting is not allowed. Only
      // the posting step is skipped.
      if (canPostNotifications()) {
        // Every notification uses id 0, so each new message replaces the one already shown.
        notificationManager.notify(0, notificationBuilder.build())
      }
    } catch (e: Exception) {
      Logger2.error(TAG, "Can't handle notification", e)
    }
  }

  /** Display the OS push notification settings of the application */
  fun openSystemNotificationSettings() {
    // The new-task flag is needed because the context may not be an Activity.
    Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply {
      putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
      flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }.also { context.startActivity(it) }
  }

  /**
   * Subscribes to or unsubscribes from the saved push notification topic, depending on whether
   * notifications can currently be posted.
   */
  suspend fun resubscribeIfNeeded() {
    // Posting allowed re-subscribes to the saved topic. Posting not allowed unsubscribes, and on
    // success removes the saved topic, so later calls do nothing until a topic is written again.
    sharedPrefService.readPushTopic()?.also { handleTopic(canPostNotifications(), it) }
  }
}
