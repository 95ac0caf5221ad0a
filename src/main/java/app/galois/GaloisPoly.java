/*
 * Holds a polynomial over a GaloisField as a coefficient array, highest power first. The array is
 * normalised so the leading coefficient is non-zero, unless the polynomial is the single
 * coefficient 0. Sums are the XOR of aligned coefficients and are normalised again through the
 * constructor. toString writes each coefficient as a power of a, using the field's log table.
 */
package app.galois;

/**
 * Represents a polynomial whose coefficients are elements of a GF(size).
 */
public final class GaloisPoly {

    public final GaloisField field;
    public final int[] coefficients;

    /**
     * Leading zero coefficients are stripped.
     *
     * @param coefficients coefficients as ints representing elements of GF(size), arranged
     *                     from most significant (highest-power term) coefficient to least significant
     * @throws IllegalArgumentException if the coefficient array is empty
     */
    public GaloisPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        // Scanning starts at 1 because index 0 is already known to be zero. For {0, 0, 5, 1} it
        // stops at 2 and keeps {5, 1}.
        int firstNonZero = 1;
        if (length > 1 && coefficients[0] == 0) {
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            // An all-zero array such as {0, 0, 0} collapses to {0}, the one form of zero that
            // isZero tests.
            if (firstNonZero == length) {
                this.coefficients = new int[]{0};
                return;
            }
            int[] trimmed = new int[(length - firstNonZero)];
            System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
            this.coefficients = trimmed;
            return;
        }
        // With no leading zero, or with length 1, the caller's array is kept as it is rather than
        // copied, so later changes to that array show through.
        this.coefficients = coefficients;
    }

    public final GaloisPoly addOrSubtract(GaloisPoly other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        } else if (isZero()) {
            return other;
        } else {
            if (other.isZero()) {
                return this;
            }
            int swap = 0;
            int[] smaller = this.coefficients;
            int[] larger = other.coefficients;
            // On equal lengths this polynomial's array is taken as larger; either choice works
            // because the two arrays then align fully.
            if (smaller.length >= larger.length) {
                swap = 1;
            }
            if (swap != 0) {
                int[] temp = larger;
                larger = smaller;
                smaller = temp;
            }
            int[] sum = new int[larger.length];
            int lengthDiff = larger.length - smaller.length;
            // The extra high-order terms of the longer array have no partner and are copied
            // unchanged. The remaining terms are XORed, aligned at the low end: {1, 2, 3} and {5,
            // 3} give {1, 2^5, 3^3} = {1, 7, 0}.
            System.arraycopy(larger, 0, sum, 0, lengthDiff);
            for (int i = lengthDiff; i < larger.length; i++) {
                sum[i] = larger[i] ^ smaller[i - lengthDiff];
            }
            // Passing the sum through the constructor strips leading terms that cancelled, so {4,
            // 1} plus {4, 2} yields {3} rather than {0, 3}.
            return new GaloisPoly(this.field, sum);
        }
    }

    /**
     * @return degree of this polynomial
     */
    public final int getDegree() {
        return this.coefficients.length - 1;
    }

    /**
     * @return <code>true</code> iff this polynomial is the monomial "0"
     */
    public final boolean isZero() {
        // Relies on the constructor's normalisation: only the zero polynomial can have a zero
        // leading coefficient.
        return this.coefficients[0] == 0;
    }

    @Override
    public final String toString() {
        if (isZero()) {
            return "0";
        }
        // Eight characters per degree is only the starting buffer size.
        StringBuilder sb = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = this.coefficients[this.coefficients.length - 1 - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    if (degree == getDegree()) {
                        sb.append("-");
                    } else {
                        sb.append(" - ");
                    }
                    coefficient = -coefficient;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                // A coefficient of 1 is left out before x, but the constant term always prints. In
                // GF(16), {1, 2, 3} renders as x^2 + ax + a^4, since log 2 = 1 and log 3 = 4.
                if (degree == 0 || coefficient != 1) {
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    int log = this.field.logTable[coefficient];
                    if (log == 0) {
                        sb.append('1');
                    } else if (log == 1) {
                        sb.append('a');
                    } else {
                        sb.append("a^");
                        sb.append(log);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(degree);
                    }
                }
            }
        }
        return sb.toString();
    }
}
