package app.tasks

import app.ui.layout.WorkLogger

/**
 * Tag for constraint tracker logs, built with WorkLogger's prefix helper.
 */
val TAG: String = WorkLogger.tagWithPrefix("ConstraintTracker")
