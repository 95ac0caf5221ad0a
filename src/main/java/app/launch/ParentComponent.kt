package app.launch

import android.content.Context

/** The application context that the app component's bindings are built from. */
class ParentComponent(val context: Context)
