package extensions

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** The lifecycle of this context when it is a [LifecycleOwner] (an activity), else null. */
fun Context.lifecycleOf(): Lifecycle? = (this as? LifecycleOwner)?.lifecycle
