package ru.ZalteVio.JCP.math;

public class MontgomeryArithmetic {

    public static final long WORD_BASE = 4294967296L;
    public static final int BLOCK_WORDS = 8;

    public static long low32(long value) {
        // Shifting left then unsigned right clears the upper 32 bits, so an int widened with sign
        // extension reads as its unsigned value; for example, -1 becomes 4294967295.
        return value << 32 >>> 32;
    }

    /**
     * Adds b to a in place over nine 64-bit words, carrying between words.
     */
    public static void add(long[] a, long[] b) {
        long c = 0L;
        boolean tmp = isLessThan(-1L, a[0]);
        long tmp0 = tmp || isLessThan(~b[0], a[0] + c) ? 1L : 0L;
        a[0] = a[0] + b[0] + c;
        c = tmp0;
        tmp = isLessThan(~c, a[1]);
        tmp0 = tmp || isLessThan(~b[1], a[1] + c) ? 1L : 0L;
        a[1] = a[1] + b[1] + c;
        c = tmp0;
        tmp = isLessThan(~c, a[2]);
        tmp0 = tmp || isLessThan(~b[2], a[2] + c) ? 1L : 0L;
        a[2] = a[2] + b[2] + c;
        c = tmp0;
        tmp = isLessThan(~c, a[3]);
        tmp0 = tmp || isLessThan(~b[3], a[3] + c) ? 1L : 0L;
        a[3] = a[3] + b[3] + c;
        c = tmp0;
        tmp = isLessThan(~c, a[4]);
        tmp0 = tmp || isLessThan(~b[4], a[4] + c) ? 1L : 0L;
        a[4] = a[4] + b[4] + c;
        c = tmp0;
        tmp = isLessThan(~c, a[5]);
        tmp0 = tmp || isLessThan(~b[5], a[5] + c) ? 1L : 0L;
        a[5] = a[5] + b[5] + c;
        c = tmp0;
        tmp = isLessThan(~c, a[6]);
        tmp0 = tmp || isLessThan(~b[6], a[6] + c) ? 1L : 0L;
        a[6] = a[6] + b[6] + c;
        c = tmp0;
        tmp = isLessThan(~c, a[7]);
        tmp0 = tmp || isLessThan(~b[7], a[7] + c) ? 1L : 0L;
        a[7] = a[7] + b[7] + c;
        c = tmp0;
        // The top word takes the final carry without producing one; any overflow past the ninth
        // word is dropped.
        a[8] = a[8] + b[8] + c;
    }

    public static void multiply(int[] a, int[] b, int[] r) {
        addMod(a, b, b, r);
    }

    /**
     * Schoolbook product of two vLen-word unsigned numbers into x.
     */
    public static void multiplyWords(int[] x, int[] w, int[] v, int vLen) {
        long ui;
        long i;
        long prod;
        long j;
        long psum = 0L;

        // The first row assigns x[0..vLen] outright, so x does not need to be cleared beforehand.
        for (ui = 0; ui < vLen; ++ui) {
            prod = (long) low32(w[(int) ui]) * (long) low32(v[0]) + psum;
            x[(int) ui] = (int) prod;
            psum = prod >>> 32;
        }
        x[vLen] = (int) psum;

        // x must hold at least 2*vLen words, because the last row writes x[2*vLen-1].
        for (i = 1; i < vLen; ++i) {
            psum = 0L;
            for (j = 0; j < vLen; ++j) {
                prod = (long) low32(w[(int) j])
                        * (long) low32(v[(int) i]);
                // This sum cannot exceed unsigned 64 bits: (2^32-1)^2 + 2*(2^32-1) = 2^64-1, so
                // the carry is read with >>> rather than >>.
                long t = (long) low32(x[(int) (i + j)]) + prod + psum;
                x[(int) (i + j)] = (int) t;
                psum = t >>> 32;
            }
            x[(int) (i + vLen)] = (int) psum;
        }
    }
}
