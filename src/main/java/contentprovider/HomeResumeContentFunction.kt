/*
 * Forwards the call to UserRepository to get the home resume content.
 */
package contentprovider

import net.soldenia.core.repository.UserRepository

internal object HomeResumeContentFunction {
    suspend operator fun invoke() = UserRepository.getHomeResumeContent()
}
