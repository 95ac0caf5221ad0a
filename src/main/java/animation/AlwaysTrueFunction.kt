/*
 * Function object that ignores nothing and always returns true.
 */
package animation

object AlwaysTrueFunction : () -> Boolean {
    override fun invoke(): Boolean = true
}
