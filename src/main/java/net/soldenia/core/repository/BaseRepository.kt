package net.soldenia.core.repository

import android.util.Log
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.math.min
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import logging.Logger2
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.ResponseError
import net.soldenia.core.repository.model.ResponseWithoutContent
import net.soldenia.core.repository.model.Result
import net.soldenia.core.services.GlobalErrorService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.event.AppEvent
import net.soldenia.core.services.event.AppEventService
import okhttp3.MediaType

open class BaseRepository {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    internal interface BaseRepoEntryPoint {
        fun appEventService(): AppEventService
    }

    private companion object {
        const val TAG = "BaseRepository"
    }

    /**
     * When set, this replaces the Hilt lookup, so the event posts below can run without the
     * application graph.
     */
    internal var testAppEventService: AppEventService? = null
    private fun getAppEventService() = testAppEventService ?: EntryPointAccessors.fromApplication(
        AppContextHolder.getApp(), BaseRepoEntryPoint::class.java
    ).appEventService()

    /**
     * Get safe api result, a wrapper around a [call] that offers failure results
     * without throwing exceptions, returns a [Result].
     *
     * it handles IOException, SocketTimeoutException and HTTP errors.
     *
     * if a IOException/SocketTimeoutException occurs, or the server answers 504 or 408,
     * call will be retried with an exponential backoff.
     *
     * with the default argument it will a maximum of 3 times and in between it will wait 100ms,
     * 200ms, but not longer than 1000ms.
     */
    suspend fun <T> safeApiResult(
        call: suspend () -> retrofit2.Response<T>,
        maxAttempts: Int = 3,
        initialDelay: Long = 100,
        maxDelay: Long = 1000,
        factor: Double = 2.0
    ): Result<T> {
        // A zero or negative attempt count makes no call and returns an HttpError whose fields are
        // all null.
        if (maxAttempts < 1) {
            return buildHttpErrorResult<T>(null)
        }

        var lastResponse: retrofit2.Response<T>? = null
        var currentDelay = initialDelay
        // With the defaults the waits are 100ms and then 200ms between the three attempts. The
        // next wait is 400ms, and with more attempts it would grow to 800ms and then stay capped
        // at 1000ms. A wait also runs after the final attempt when that attempt got a retryable
        // code.
        repeat(maxAttempts) { attempt ->
            try {
                val response = call()
                lastResponse = response
                if (response.raw().isSuccessful) {
                    return Result.Success(response.body() as T, response.raw())
                } else if (!shouldRetry(response.raw().code)) {
                    return buildHttpErrorResult(response)
                }
            } catch (socketTimeoutException: SocketTimeoutException) {
                // Only the last attempt turns the exception into a result. Earlier attempts fall
                // through to the delay and try again.
                if (attempt < maxAttempts - 1) {
                    Log.w(
                        TAG, "safeApiResult socketTimeoutException, can retry. Attempt ${attempt + 1}/$maxAttempts"
                    )
                } else {
                    return Result.Error(socketTimeoutException)
                }
            } catch (ioException: IOException) {
                if (attempt < maxAttempts - 1) {
                    Log.w(
                        TAG, "safeApiResult ioException, can retry. Attempt ${attempt + 1}/$maxAttempts"
                    )
                } else {
                    return Result.Error(ioException)
                }
            } catch (cancellationException: CancellationException) {
                throw cancellationException
            } catch (exception: Exception) {
                return Result.Error(exception)
            }
            delay(currentDelay)
            currentDelay = min((currentDelay * factor).toLong(), maxDelay)
        }
        // every attempt got a retryable HTTP code
        return buildHttpErrorResult(lastResponse)
    }

    private fun shouldRetry(code: Int) = code in arrayOf(504, 408)

    /**
     * The error body is read once here. With a null response, code and message are null, and the
     * summary text becomes "null null".
     */
    private fun <T> buildHttpErrorResult(response: retrofit2.Response<T>?) = Result.Error(
        HttpError(
            response?.raw()?.code,
            response?.raw()?.message,
            response?.raw()?.request?.url?.host,
            response?.errorBody()?.string(),
            response?.errorBody()?.contentType() != null && response.errorBody()?.contentType()!!
                .isJsonType(),
            "${response?.raw()?.code} ${response?.raw()?.message}"
        )
    )

    private fun MediaType.isJsonType(): Boolean {
        return (this.type.equals("application", true) && this.subtype.equals("json", true))
    }

    /**
     * Method to handle all api calls and sets errors in case it doesn't succeed
     *
     * @param call the function that executes the api call we want to make
     * @param canHandleAllApiException we want to get all exceptions thrown from api
     * when this parameter is set to true, canHandleApiException will be considered as true as well
     */
    suspend fun <T> safeApiCall(
        call: suspend () -> retrofit2.Response<T>, errorMessage: String?, canHandleAllApiException: Boolean = false, canHandleApiException: Boolean = false, canRetry: Boolean = true
    ): ApiResponse<T>? {
        // With canRetry false the call is made exactly once.
        val result: Result<T> = safeApiResult(call, maxAttempts = if (canRetry) 3 else 1)
        val apiResponse = when (result) {
            is Result.Success -> ApiResponse(result.data, result.rawResponse)
            is Result.Error -> {
                Log.w(TAG, "${result.exception} - $errorMessage")
                Logger2.logError(
                    this@BaseRepository::class.java.simpleName,
                    "safeApiCall: call failed - parent info: $errorMessage",
                    result.exception
                )
                // If the failure is not an HttpError, every error field is null and only msg and
                // cause are set.
                if (canHandleAllApiException || canHandleApiException) {
                    val errorResponse = (result.exception as? HttpError)?.parseError()
                    throw ApiException(
                        errorResponse?.error?.code,
                        errorResponse?.error?.overQuota,
                        null,
                        errorResponse?.error?.badPurchaseCode,
                        errorResponse?.error?.badCydaZa,
                        errorResponse?.error?.codeRateLimit,
                        errorResponse?.error?.duplicateRecordError,
                        errorResponse?.error?.tooManyDevices,
                        errorResponse?.error?.tooManyStreams,
                        errorResponse?.error?.badOriginNetwork,
                        message = result.exception.message,
                        cause = result.exception
                    )
                }

                // A null here makes interceptGlobalError return null straight away, because there
                // is no data to inspect.
                null
            }
        }

        // intercepts global errors, call & errorMessage are forwarded for retry logic if needed
        val globalErrorResponse =
            interceptGlobalError(apiResponse, call, errorMessage, canHandleAllApiException)

        // now we can return the api response...
        return globalErrorResponse
    }

    @Throws(ApiException::class)
    suspend fun <T> interceptGlobalError(
        apiResponse: ApiResponse<T>?,
        call: suspend () -> retrofit2.Response<T>,
        errorMessage: String?,
        canHandleAllApiException: Boolean = false
    ): ApiResponse<T>? {
        // A body counts as an error only if it is a ResponseWithoutContent with an error, or a
        // Response whose result is null. Anything else is returned unchanged.
        val error = when (val data = apiResponse?.data) {
            is ResponseWithoutContent -> data.error
            is Response<*> -> if (data.result == null) data.error else null
            else -> null
        } ?: return apiResponse

        // an error has been found, try to do something
        // first, intercept all known errors to handle them without throwing an exception:
        val interceptedTokenApiResponse = interceptExpiredTokenError(error, call, errorMessage)
        // Token expiry is checked first. When the retry succeeds, its response is returned without
        // checking it for errors again.
        if (interceptedTokenApiResponse != null) {
            Log.i(TAG, "Error, Token error handled")
            return interceptedTokenApiResponse
        }
        // This posts its event but does not return, so the checks below still run for this error.
        if (interceptEnforceEmailValidationError(error)) {
            Log.i(TAG, "Error, enforce_email_validation error handled")
        }

        // allows to intercept all ApiException errors
        if (canHandleAllApiException) {
            // This throws before the profile and account handlers run, so their events are not
            // posted in this mode.
            throw ApiException(code = error.code, message = error.msg)
        }

        // sub fun intercept category of errors
        if (interceptProfileError(error)) {
            Log.i(TAG, "Error, Profile error handled")
            // The caller gets null instead of the error body once the profile reload has been
            // started.
            return null
        }
        if (interceptAccountError(error)) {
            Log.i(TAG, "Error, Account Error handled")
            return null
        }

        // here we are sure we've had a response, we handle unknown errors
        Log.w(TAG, "Unhandled error code ${error.code}, msg: ${error.msg}")

        // now we can return the api response...
        return apiResponse
    }

    // region INTERCEPT ERRORS:

    // could be interesting to convert all errors to custom exceptions here and transmit them

    // generic interception method for Token Errors:
    suspend fun <T> interceptExpiredTokenError(
        error: ResponseError, call: suspend () -> retrofit2.Response<T>, errorMessage: String?
    ): ApiResponse<T>? {
        // si le token est expiré
        if (error.code == "expired_token") {
            // Tokens are invalidated before the retry so that the repeated call does not reuse the
            // expired one.
            TokenService.invalidateAllTokens()
            Log.d(TAG, "Error, Token invalidated, retry")
            // on retente la query
            val retry: Result<T> = safeApiResult(
                call
            )

            return when (retry) {
                is Result.Success -> ApiResponse(retry.data, retry.rawResponse)
                is Result.Error -> {
                    Log.w(TAG, "${retry.exception} - ${errorMessage}")
                    // A failed retry returns null. The original expired_token error then goes
                    // through the remaining checks, and none of them matches its code.
                    null
                }
            }
        }
        return null
    }

    private fun interceptEnforceEmailValidationError(error: ResponseError): Boolean {
        if (error.code == "enforce_email_validation") {
            getAppEventService().postEvent(AppEvent.ApiException(error.code))
            return true
        }
        return false
    }

    suspend fun interceptProfileError(error: ResponseError): Boolean {
        return if (error.code == "profile_not_found" || error.code == "invalid_token") {
            Logger2.onProfileError()
            GlobalErrorService.reloadAuthProfileAndSendErrorEvent()
            true
        } else false
    }

    private fun interceptAccountError(error: ResponseError): Boolean {
        return if (error.code == "no_rights" || error.code == "no_tv_option" || error.code == "suspended_account" || error.code == "pending_account" || error.code == "closed_account" || error.code == "unauthorized_tv_plan" || error.code == "unexpected_ip" || error.code == "unknown_serial") {
            getAppEventService().postEvent(AppEvent.ApiException(error.code))
            true
        } else if(error.code == "bad_origin_network") {
            // The origin IP is attached only when the server supplied one. Otherwise the event
            // carries no extra map.
            getAppEventService().postEvent(AppEvent.ApiException(
                error.code,
                error.badOriginNetwork?.originIp?.let { hashMapOf(Pair("BAD_ORIGIN_NETWORK_IP", it)) }))
            true
        } else false
    }

    // endregion INTERCEPT ERRORS
}
