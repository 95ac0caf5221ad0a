/*
 * Builds finite fields of a power-of-two size from a reducing polynomial, and precomputes power
 * and logarithm tables so that a product becomes two lookups and an addition. The static block
 * creates several fields and keeps the one with primitive 285 in GF256.
 */
package app.galois;

/**
 * This class implements Galois Field arithmetic.
 */
public final class GaloisField {

    public static final GaloisField GF256;
    public final int primitive;
    public final int size;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPoly zeroPoly;

    public GaloisField(int primitive, int size, int b) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = b;

        expTable = new int[size];
        logTable = new int[size];
        // Each step doubles x, and once x reaches size it XORs in the primitive and masks to
        // size-1. In GF(16) with primitive 19 the powers run 1, 2, 4, 8, and then 16 becomes
        // (16^19)&15 = 3.
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x = x * 2;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        // Stops at size-2 because, for a primitive polynomial, expTable[size-1] wraps back to 1
        // and would overwrite logTable[1] = 0. logTable[0] stays 0 since zero has no logarithm.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zeroPoly = new GaloisPoly(this, new int[]{0});
    }

    /**
     * @param a
     * @param b
     * @return product of a and b in GF(size)
     */
    public final int multiply(int a, int b) {
        // Zero has no logarithm, so a product that involves it returns 0 before the tables are
        // read.
        if (a != 0 && b != 0) {
            int[] logs = logTable;
            // The logs add modulo size-1. In GF(16), 2·8 gives logs 1 and 3, so the exponent is 4
            // and expTable[4] = 3.
            int exponent = (logs[a] + logs[b]) % (size - 1);
            return expTable[exponent];
        }
        return 0;
    }

    @Override
    public final String toString() {
        // For primitive 285 and size 256 this gives GF(0x11d,256).
        return new StringBuilder("GF(0x").append(Integer.toHexString(this.primitive)).append(',').append(this.size).append(')').toString();
    }

    static {
        new GaloisField(4201, 4096, 1); // x^12 + x^6 + x^5 + x^3 + 1
        new GaloisField(1033, 1024, 1); // x^10 + x^3 + 1
        new GaloisField(67, 64, 1);     // x^6 + x + 1
        new GaloisField(19, 16, 1);     // x^4 + x + 1
        GF256 = new GaloisField(285, 256, 0);
        new GaloisField(301, 256, 1);
    }
}
