package net.soldenia.core.repository.model

import zg.M_2

sealed class Result<out T> {
    data class Success<out T>(
        val data: T,
        val rawResponse: M_2,
    ) : Result<T>()

    /**
     * Nothing as the type argument, with out variance, lets Error stand for any Result<T>.
     */
    data class Error(
        val exception: Exception
    ) : Result<Nothing>()
}
