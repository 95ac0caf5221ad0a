/*
 * Defines the "ConstraintTracker" log tag with WorkManager's Logger prefix.
 */
package app.tasks

import androidx.work.Logger as WorkLogger

val TAG: String = WorkLogger.tagWithPrefix("ConstraintTracker")
