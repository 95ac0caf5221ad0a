/*
 * Wraps any stream type string as a CodecType. rawValue and mimeType both return that string
 * unchanged, and equality and hashing depend on it alone.
 */
package media

import app.codec.CodecType
import values.StringValue

internal class UnknownStreamType(value: String) : StringValue(value), CodecType {
    
    private val value: String = value
    
    /**
     * Returns the value
     */
    override fun rawValue(): String {
        return value
    }

    override fun mimeType(): String = value
    
    /**
     * Compares 2 objects
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnknownStreamType) return false
        
        // Two instances made from the same string, such as "x" and "x", are equal.
        return value == other.value
    }
    
    /**
     * Hashcode of the object
     */
    override fun hashCode(): Int {
        return value.hashCode()
    }
    
    /**
     * String representation of the object
     */
    override fun toString(): String {
        // For "x" this gives UNKNOWN(value=x).
        return "UNKNOWN(value=$value)"
    }
    
}
