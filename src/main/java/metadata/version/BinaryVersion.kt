/*
 * Holds a version as a list of integers. The first three are exposed as major, minor and patch,
 * with -1 for any that is absent, and any further numbers become extraComponents. Comparison,
 * equality and the string form all build on these derived values.
 */
package metadata.version

public abstract class BinaryVersion(vararg numbers: Int) {
    public val numbers: IntArray = numbers
    public val major: Int = numbers.getOrNull(0) ?: -1
    public val minor: Int = numbers.getOrNull(1) ?: -1
    public val patch: Int = numbers.getOrNull(2) ?: -1

    public val extraComponents: List<Int> =
        if (numbers.size > 3) {
            // Only lists longer than three reach this limit check; more than 1024 numbers throws.
            if (numbers.size > 1024) {
                throw IllegalArgumentException(
                    "BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}."
                )
            }
            numbers.asList().subList(3, numbers.size).toList()
        } else
            emptyList()

    /**
     * For example, 1.4.0 against (1, 3, 9) is true because minor 4 > 3, while 1.2 (patch -1)
     * against (1, 2, 0) is false.
     */
    public fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean =
        this.major > major ||
                this.major == major && (this.minor > minor ||
                this.minor == minor && this.patch >= patch)

    final override fun equals(other: Any?): Boolean {
        // Instances of different subclasses are never equal, even with the same numbers.
        if (other == null || javaClass != other.javaClass) return false

        other as BinaryVersion

        if (major != other.major || minor != other.minor || patch != other.patch) return false

        return extraComponents == other.extraComponents
    }

    final override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraComponents.hashCode()
        return result
    }

    final override fun toString(): String {
        // Output stops at the first -1, so (1, -1, 3) prints "1".
        val list = numbers.takeWhile { x -> x != -1 }
        return if (list.isEmpty()) "unknown" else list.joinToString(".")
    }
}
