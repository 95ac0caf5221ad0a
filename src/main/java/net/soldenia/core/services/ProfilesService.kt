package net.soldenia.core.services

import androidx.annotation.VisibleForTesting
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Profile

object ProfilesService {
    private val userRepository by lazy { UserRepository }
    private val profilesLock = Mutex()
    private val profiles = mutableListOf<Profile>()
    private var profileChangeRequest = false
    private var profilesFreshness = 0
    private var freshnessCounter = AtomicInteger(1)
    private var currentRefreshJob: Deferred<ApiException?>? = null

    fun getProfileChangeRequest() = profileChangeRequest
    fun setProfileChangeRequest(value: Boolean) { profileChangeRequest = value }
    @VisibleForTesting
    internal var defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    @VisibleForTesting
    internal var ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    // Under the lock, as the list's other changes are. A refresh holds the lock while it awaits its
    // request, whose profile error comes back here: the clear then runs once that refresh lets the
    // lock go, rather than blocking the request that the refresh waits for.
    fun clear() = CoroutineScope(defaultDispatcher).launch(start = CoroutineStart.UNDISPATCHED) {
        profilesLock.withLock {
        profiles.clear()
        profilesFreshness = 0
        // The counter restarts at 1, so the next caller gets 2, which is above the reset freshness
        // of 0.
        freshnessCounter = AtomicInteger(1)
        }
    }

    internal fun clearList() {
        profiles.clear()
    }

    // Fetches the profiles on the IO dispatcher and stores them with the given freshness; returns the API error, if any
    private fun refreshProfilesAsync(freshness: Int): Deferred<ApiException?> =
        CoroutineScope(ioDispatcher).async {
            val fetchedProfiles = try {
                userRepository.getProfilesList()
            } catch (e: ApiException) {
                // The error is returned rather than thrown, which leaves the cached list
                // untouched.
                return@async e
            }
            withContext(defaultDispatcher) {
                clearList()
                profiles.addAll(fetchedProfiles.orEmpty())
                profilesFreshness = freshness
            }
            return@async null
        }

    suspend fun getProfilesList(forceRefresh: Boolean = false): List<Profile> {
        // The number is taken before waiting on the lock, so a forced call is served from cache
        // when a refresh that stored a freshness at or above its number ran first. With caller A
        // holding 2 and B holding 3, B's refresh stores 3 and a forced A then gets the cache,
        // since 3 is not below 2.
        val localFreshness = freshnessCounter.addAndGet(1)
        profilesLock.withLock {
            // An empty list always triggers a fetch, even without forceRefresh, so an account with
            // no profiles fetches on every call.
            if (!(profiles.isEmpty() // no local profiles yet
                    || (forceRefresh && profilesFreshness < localFreshness) // profiles were earlier fetched and must be refreshed
                    )
            ) {
                // Use cached profiles if list is already up-to-date or is fresh enough
                return profiles.toList()
            }
            currentRefreshJob = refreshProfilesAsync(localFreshness).apply { start() }
            // The refresh is awaited while the lock is held
            currentRefreshJob?.apply { await()?.let { throw it } }

            return profiles.toList()
        }
    }

    suspend fun createProfile(toCreate: Profile): Profile? {
        val updatedProfiles = withContext(ioDispatcher) {
            userRepository.createProfile(toCreate) // return null if unsuccessful
        } ?: return null

        profilesLock.withLock {
            clearList()
            profiles.addAll(updatedProfiles)
        }
        // Null also when the returned list is empty.
        return updatedProfiles.lastOrNull() // last profile of the updated list
    }

    suspend fun updateProfile(toUpdate: Profile): Profile? {
        val updatedProfiles = withContext(ioDispatcher) {
            userRepository.updateProfile(toUpdate) // return null if unsuccessful
        } ?: return null

        profilesLock.withLock {
            clearList()
            profiles.addAll(updatedProfiles)
        }
        // This is the caller's object, not the server's copy from the list.
        return toUpdate // return the profile that was updated
    }

    suspend fun deleteProfile(profileId: String): Boolean {
        val updatedProfiles = withContext(ioDispatcher) {
            userRepository.deleteProfile(profileId) // return null if unsuccessful
        } ?: return false

        profilesLock.withLock {
            clearList()
            profiles.addAll(updatedProfiles)
        }
        return true
    }
}
