package values

/** A value that stands for a raw string, handed back by [rawValue]. */
abstract class StringValue(value: String) {
    abstract fun rawValue(): String
}
