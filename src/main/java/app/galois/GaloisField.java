/*
 * Fills the exp and log tables once, so multiply becomes an addition of logarithms mod size-1; the
 * mask used at reduction assumes size is a power of two.
 */
package app.galois;

/** GF(size) arithmetic built from a primitive polynomial; equality is identity. */
public final class GaloisField {
    public final int[] expTable;
    public final int[] logTable;
    public final int size;
    public final int generatorBase;
    public final GaloisPoly zero;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        for (int i = 0, x = 1; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                // With primitive 19 and size 16, x steps through 1, 2, 4 and 8, then 16 ^ 19
                // masked to 3.
                x = (x ^ primitive) & (size - 1);
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new GaloisPoly(this, new int[]{0});
    }

    public int multiply(int a, int b) {
        // In that field, multiply(2, 8) adds the logs 1 and 3 and gives expTable[4] = 3.
        return a == 0 || b == 0 ? 0 : expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }
}
