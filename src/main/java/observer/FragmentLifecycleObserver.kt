package observer

import androidx.lifecycle.DefaultLifecycleObserver

/** The observer a screen adds to its lifecycle while it lives; it reacts to no event. */
class FragmentLifecycleObserver : DefaultLifecycleObserver
