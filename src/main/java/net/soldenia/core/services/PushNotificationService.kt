/*
 * Receives Firebase messaging callbacks and hands them to the injected NotificationService.
 * Messages are passed on directly, while a token refresh runs resubscribeIfNeeded in a coroutine
 * on a scope that onDestroy cancels.
 */
package net.soldenia.core.services

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PushNotificationService : Hilt_PushNotificationService() {

    /**
     * With SupervisorJob, one failed launch does not cancel the scope for later token refreshes.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Inject
    lateinit var notificationService: NotificationService

    override fun onDestroy() {
        super.onDestroy()
        serviceScope.cancel()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        notificationService.onRemoteMessageReceived(message)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        serviceScope.launch {
            notificationService.resubscribeIfNeeded()
        }
    }
}
