package net.soldenia.core.repository

import net.soldenia.core.model.Token

class CanalPlusPlayerToken(refreshFn: suspend (Boolean) -> String, onChangeFn: () -> Unit) :
    ApiToken<Token.CanalPlusPlayer>(
        "CanalPlusPlayerToken",
        refreshFn,
        onChangeFn,
        Token.CanalPlusPlayer::class.java
    ) {

    /**
     * Accepts any string: the token is always replaced and true is always returned.
     */
    override fun computeValue(value: String): Boolean {
        token = Token.CanalPlusPlayer(value)
        return true
    }

    fun getPassToken() = token?.passToken
}
