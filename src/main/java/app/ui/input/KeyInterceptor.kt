package app.ui.input

/** An activity that may take a key before its screens handle it. */
interface KeyInterceptor {
    /** True when the key was taken. */
    fun intercept(keyCode: Int): Boolean
}
