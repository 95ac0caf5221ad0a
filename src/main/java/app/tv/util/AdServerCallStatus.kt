package app.tv.util

/**
 * Where one ad-server call for a video id stands (ads.scte35.AdServerCallState.state): a response was received, or
 * the request ended with a [RequestResult] such as ads.scte35.RequestError.
 */
interface AdServerCallStatus

/**
 * Base of the outcomes of a failed ad-server request (ads.scte35.RequestError extends it).
 */
abstract class RequestResult : AdServerCallStatus
