/*
 * Picks the startup message to show and keeps per-message display state in shared preferences. The
 * stored list is the shared state. updateStartupMessageIds rebuilds it from a list of ids.
 * getNextStartupMessage walks it in order, matching entries against the repository's current
 * messages. invalidateMessage and onValidate write back one updated entry. Nothing is returned
 * until the stored list has been filled.
 */
package net.soldenia.core.services.startupmessages

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import net.soldenia.core.repository.RightsToken
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.StartupMsgType
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.providers.TimeProvider

class StartupMessageService(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val sharedPrefService: SharedPrefService = SharedPrefService,
    private val userRepository: UserRepository = UserRepository,
    private val rightsToken: RightsToken = TokenService.rightsToken,
    private val currentTimeMillis: Long = TimeProvider.currentTimeMillis,
) : CoroutineScope {

    /**
     * Each read builds a new SupervisorJob on the main dispatcher, so a coroutine started by
     * launch has its own parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Main

    /**
     * Replaces the stored entry that has the same id and keeps the rest of the list in order. If
     * no entry matches, the list is written back unchanged.
     */
    private fun updateMessageStored(updateStoreMessage: StartupMessageStored) {
        sharedPrefService.writeStartupMessageIds(
            sharedPrefService.readStartupMessageIds().map { item ->
                if (item.id == updateStoreMessage.id) updateStoreMessage else item
            }
        )
    }

    /**
     * Runs the full lookup, including the repository call, and discards the message.
     */
    suspend fun canShow(): Boolean = getNextStartupMessage() != null

    /**
     * Returns the first message which is in the state of display.
     *
     * Returns null if there is no message to be displayed
     *
     * Note: favor using [canShow] if you just want a boolean
     */
    suspend fun getNextStartupMessage(): StartupMessageType? {
        // Nothing stored means nothing to show: stop before calling the API
        val startupMessageIdsStored = withContext(defaultDispatcher) {
            sharedPrefService.readStartupMessageIds()
        }
        // An empty stored list returns null without a repository call.
        return if (startupMessageIdsStored.isEmpty()) null
        else withContext(ioDispatcher) {
            // A null repository result makes the whole lookup null.
            userRepository.getStartupMessages()
        }?.let { startupMessages ->
            startupMessageIdsStored.firstNotNullOfOrNull { storedMessage ->
                // Filter on valid display messages
                if (storedMessage.nextDisplayTimestamp?.let { it > currentTimeMillis } == true) return@firstNotNullOfOrNull null

                // A stored id that the repository no longer lists is skipped.
                startupMessages.firstOrNull { it.id == storedMessage.id }
                    ?.let { startupMessage ->
                        when (storedMessage.type) {
                            StartupMsgType.CANAL_PLUS_ACTIVATION -> StartupMessageType.CanalPlus(
                                startupMessage,
                                storedMessage,
                                rightsToken
                            )
                            StartupMsgType.CANAL_PLUS_ACTIVATION_NEW_USER ->
                                StartupMessageType.CanalPlusNewUser(
                                    startupMessage,
                                    storedMessage,
                                    rightsToken
                                )
                            StartupMsgType.CANAL_PLUS_ACTIVATION_QR_CODE ->
                                StartupMessageType.CanalPlusQrCode(
                                    startupMessage,
                                    storedMessage,
                                    rightsToken
                                )
                            StartupMsgType.DSL_SHUTDOWN -> StartupMessageType.Adsl(
                                startupMessage,
                                storedMessage
                            )
                            StartupMsgType.GENERIC_MESSAGE -> StartupMessageType.Generic(
                                startupMessage,
                                storedMessage
                            )
                            // Unknown types yield null, so the next stored entry is tried.
                            StartupMsgType.UNKNOWN -> null
                        }
                    }
                    ?.takeIf { it.canShow() }
            }
        }
    }

    /**
     * Stop display of [message].
     *
     * Note: We do set [StartupMessageStored.nextDisplayTimestamp] to Long.MAX_VALUE so we don't
     * have to delete [message] from the stored list and thus forget its [StartupMessageStored.displayCount]
     */
    fun invalidateMessage(message: StartupMessageType) = updateMessageStored(
        message.generateNextMessageToStore(currentTimeMillis).copy(nextDisplayTimestamp = Long.MAX_VALUE)
    )

    /**
     * User [message] revalidation
     */
    fun onValidate(message: StartupMessageType) = updateMessageStored(
        message.generateNextMessageToStore(currentTimeMillis)
    )

    /**
     * Rebuilds the stored startup messages from [messageIds]
     */
    fun updateStartupMessageIds(messageIds: List<Int>) {
        // This runs in the background, so the call returns before the new list is written.
        launch(defaultDispatcher) {
            if (messageIds.isEmpty()) {
                // An empty list clears storage without asking the repository.
                sharedPrefService.writeStartupMessageIds(emptyList())
                return@launch
            }

            val currentStartupMessages = withContext(ioDispatcher) {
                userRepository.getStartupMessages()
            }

            val storedStartupMessageIds = sharedPrefService.readStartupMessageIds()

            // The result follows the order of messageIds. Stored ids missing from messageIds are
            // dropped.
            messageIds.mapNotNull { id ->
                val storedMessage = storedStartupMessageIds.firstOrNull { id == it.id }
                // type is non-null, so this branch runs for ids with no stored entry or with an
                // UNKNOWN type. Such ids take their type from the repository and keep any
                // timestamp and count. For example, unstored id 7 listed as GENERIC_MESSAGE
                // becomes (7, GENERIC_MESSAGE, null, 0).
                if (storedMessage?.type == null || storedMessage.type == StartupMsgType.UNKNOWN) {
                    // If the repository returned null, or does not list the id, the id is left out
                    // of the new list.
                    currentStartupMessages?.let {
                        it.firstOrNull { it.id == id }?.type?.let { msgType ->
                            StartupMessageStored(id, msgType, storedMessage?.nextDisplayTimestamp, storedMessage?.displayCount ?: 0)
                        }
                    }
                } else {
                    storedMessage
                }
            }.also {
                sharedPrefService.writeStartupMessageIds(it)
            }
        }
    }
}
