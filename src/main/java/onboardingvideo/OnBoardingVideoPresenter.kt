package onboardingvideo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.currentCoroutineContext

/**
 * The onboarding video's presenter: its scope runs the video session, which lasts from resume
 * until the screen cancels [jobHolder]'s job on pause.
 */
class OnBoardingVideoPresenter : CoroutineScope by MainScope() {
    /** Holds the job of the running video session. */
    class JobHolder {
        var job: Job? = null
    }

    val jobHolder = JobHolder()

    /** Keeps the running session's job in [jobHolder] until it is cancelled. */
    suspend fun loadVideoSession() {
        jobHolder.job = currentCoroutineContext()[Job]
        awaitCancellation()
    }
}
