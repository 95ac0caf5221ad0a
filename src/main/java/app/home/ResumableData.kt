/*
 * Holds one program id as a value with data-class equality.
 */
package app.home

data class ResumableData(val programId: String)
