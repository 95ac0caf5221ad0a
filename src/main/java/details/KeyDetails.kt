package details

/**
 * Extra part of a cache key; two keys are equal only when their details are equal.
 */
interface KeyDetails
