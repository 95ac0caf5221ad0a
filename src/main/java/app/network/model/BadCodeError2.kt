/*
 * Detail for a rejected code: an optional wait time and attempts left, both null unless provided.
 */
package app.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BadCodeError2(
    val waitTime: Int? = null,
    val attemptsLeft: Int? = null
) {
    override fun toString(): String = "BadCodeError(waitTime=$waitTime, attemptsLeft=$attemptsLeft)"

    companion object
}
