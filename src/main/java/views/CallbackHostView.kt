package views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import kotlinx.coroutines.Job

/** A view that holds the jobs started for its host, so that the host can cancel them all at once. */
class CallbackHostView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val pendingJobs: MutableList<Job> = mutableListOf()
}
