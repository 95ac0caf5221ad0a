/*
 * Abstract base for a color space identified by a name, a ColorModel and an id. The constructor
 * rejects empty names and ids outside -1..63. Subclasses implement the abstract members, while
 * equality, hashing and the fixed text form all use the three fields.
 */
package w0

import androidx.compose.ui.graphics.colorspace.ColorModel

public abstract class c_2(c: Int, b: ColorModel, a: String) {

    public val a: String = a
    public val b: ColorModel = b
    public val c: Int = c

    init {
        require(a.isNotEmpty()) { "The name of a color space cannot be null and must contain at least 1 character" }
        require(c in -1..63) { "The id must be between -1 and 63" }
    }


    public abstract fun a(component: Int): Float

    public abstract fun b(component: Int): Float


    public open fun c(): Boolean = false


    public abstract fun d(r: Float, g: Float, b: Float): Long

    public abstract fun e(r: Float, g: Float, b: Float): Float


    /**
     * The exact-class check means instances of different subclasses are never equal, even when
     * name, model and id match.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || this.javaClass != other.javaClass) return false

        other as c_2

        if (c != other.c) return false

        if (a != other.a) return false

        return b == other.b
    }


    public abstract fun f(r: Float, g: Float, b: Float, a: Float, colorSpace: c_2): Long


    /**
     * Hashes the same three fields that equals compares, so equal instances hash equally.
     */
    public override fun hashCode(): Int {
        var result = a.hashCode()
        result = 31 * result + b.hashCode()
        result = 31 * result + c
        return result
    }


    /**
     * Final, so every subclass prints as name followed by its id and model.
     */
    public final override fun toString(): String {
        return "$a (id=$c, model=$b)"
    }

}
