/*
 * Each constructor call trims leading zeros from a copy, so the caller's array is never shared.
 * The zero polynomial is the single coefficient 0, with degree 0.
 */
package app.galois;

import java.util.Arrays;

/** A polynomial over a GaloisField, coefficients highest degree first, leading zeros stripped. */
public final class GaloisPoly {
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPoly(GaloisField field, int[] coefficients) {
        this.field = field;
        int start = 0;
        // Stops one short of the end: {0,0,5} becomes {5}, and {0,0} stays {0}.
        while (start < coefficients.length - 1 && coefficients[start] == 0) {
            start++;
        }
        this.coefficients = Arrays.copyOfRange(coefficients, start, coefficients.length);
    }

    public int degree() {
        return coefficients.length - 1;
    }

    // Addition and subtraction are both XOR in GF(2^m).
    public GaloisPoly addOrSubtract(GaloisPoly other) {
        int[] longer = coefficients;
        int[] shorter = other.coefficients;
        if (longer.length < shorter.length) {
            longer = shorter;
            shorter = coefficients;
        }
        int[] sum = longer.clone();
        // Aligns the low ends: {1,2,3} with {4,5} gives {1,6,6}.
        int offset = longer.length - shorter.length;
        for (int i = 0; i < shorter.length; i++) {
            sum[offset + i] ^= shorter[i];
        }
        // Cancelled leading terms drop here: {1,2} with {1,3} gives {1}.
        return new GaloisPoly(field, sum);
    }
}
