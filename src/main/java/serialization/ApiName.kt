package serialization

/** The name under which an enum constant is sent to the API. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiName(val name: String)
