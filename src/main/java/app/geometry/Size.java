/*
 * Immutable width-by-height pair with value equality; UNSPECIFIED uses Integer.MAX_VALUE for both
 * sides.
 */
package app.geometry;

public final class Size {
    public static final Size UNSPECIFIED = new Size(Integer.MAX_VALUE, Integer.MAX_VALUE);
    public final int height;
    public final int width;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Size)) {
            return false;
        }
        Size size = (Size) other;
        return this.width == size.width && this.height == size.height;
    }

    public final int hashCode() {
        // Width times 31 plus height: Size(2, 3) hashes to 2*31 + 3 = 65, while Size(3, 2) gives
        // 95.
        return Integer.hashCode(this.height) + Integer.hashCode(this.width) * 31;
    }

    public final String toString() {
        // Size(1920, 1080) prints as 1920x1080.
        return this.width + "x" + this.height;
    }
}
