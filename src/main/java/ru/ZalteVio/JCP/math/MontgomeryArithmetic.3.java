package ru.ZalteVio.JCP.math;

import java.util.Arrays;

/**
 * Fixed-width 512-bit arithmetic on 16 unsigned 32-bit words stored in int arrays, least
 * significant word first. BLOCK_WORDS is not used by the method shown.
 */
public class MontgomeryArithmetic {
    public static final int BLOCK_WORDS = 8;

    /**
     * Squares x and writes the 16-word result, reduced against y, to r. x, y and r need at least
     * 16 words and w at least 33, because w[0..32] is cleared and w[16..31] is read. s picks the
     * reduction: -1, 1, or 2 (hand off to modReduce). Any other s skips step 4 and only applies
     * the final subtraction. Only x enters the product; y is used only in the reduction and in the
     * corrections.
     */
    public static void montgomeryMultiply(int[] r, int[] x, int[] y, int s, long[] w) {
        // The words of y are widened to unsigned longs once, because every correction pass below
        // reads them again.
        long y0 = toUnsignedLong(y[0]);
        long y1 = toUnsignedLong(y[1]);
        long y2 = toUnsignedLong(y[2]);
        long y3 = toUnsignedLong(y[3]);
        long y4 = toUnsignedLong(y[4]);
        long y5 = toUnsignedLong(y[5]);
        long y6 = toUnsignedLong(y[6]);
        long y7 = toUnsignedLong(y[7]);
        long y8 = toUnsignedLong(y[8]);
        long y9 = toUnsignedLong(y[9]);
        long y10 = toUnsignedLong(y[10]);
        long y11 = toUnsignedLong(y[11]);
        long y12 = toUnsignedLong(y[12]);
        long y13 = toUnsignedLong(y[13]);
        long y14 = toUnsignedLong(y[14]);
        long y15 = toUnsignedLong(y[15]);

        final int n = 16;
        // Skip the leading zero words of x
        int nx = n - 1;
        // nx is the count of significant words of x. With x[3] as the highest nonzero word, nx =
        // 4, and the product loops then touch only w[0..8].
        while (nx >= 0 && x[nx] == 0) {
            nx--;
        }
        nx++;

        // A zero x gives a zero square. r is cleared and w is left as it was.
        if (nx == 0) {
            Arrays.fill(r, 0, n, 0);
            return;
        }

        // All 33 accumulator words are cleared. Steps 1 to 3 touch only w[0..2*nx], but step 4
        // reads w[16..31] whatever nx is.
        for (int i = 0; i < n + n + 1; i++) {
            w[i] = 0L;
        }

        // 1. Cross products x[j] * x[i] for j < i over unsigned 32-bit words:
        //        a = x[j] * x[i] + w[i + j] + c
        //        w[i + j] = (int)a
        //        c = a >>> Integer.SIZE
        for (int i = 0; i < nx; ++i) {
            long xi = toUnsignedLong(x[i]);
            long c = 0L;
            for (int j = 0; j < i; ++j) {
                // Each term fits in an unsigned 64-bit sum: (2^32-1)^2 + 2*(2^32-1) = 2^64-1. So
                // the logical shift always recovers the full carry.
                long a = toUnsignedLong(x[j]) * xi + w[i + j] + c;
                c = a >>> Integer.SIZE;
                w[i + j] = low32(a);
            }
            // Since j < i, slot w[i+i] is still free here and takes the row's last carry. The
            // square of x[i] is added to it in step 3.
            w[i + i] = c;
        }

        // 2. Doubling of the cross products.
        long c = 0L;
        // Doubling has to come before the squares are added, because the squares appear only once
        // in the result. Example: w[i] = 0xFFFFFFFF with c = 0 gives a = 0x1FFFFFFFE, so w[i]
        // becomes 0xFFFFFFFE and c becomes 1.
        for (int i = 0; i < nx + nx + 1; ++i) {
            long a = w[i];
            a += a + c;
            c = a >>> Integer.SIZE;
            w[i] = low32(a);
        }

        // 3. Adding the squares of the words: w = w + diag{x[0]^2, x[1]^2, ..., x[nx-1]^2}
        c = 0L;
        // Each square covers two words, w[2i] and w[2i+1]. The carry out of the upper word moves
        // on to the next pair.
        for (int i = 0, j, k; i < nx; ++i) {
            long a = toUnsignedLong(x[i]);
            a *= a;
            j = (i << 1);
            a += w[j] + c;
            w[j] = low32(a);
            k = j + 1;
            a >>>= Integer.SIZE;
            a += w[k];
            w[k] = low32(a);
            c = a >>> Integer.SIZE;
        }
        // The last carry lands just above the highest pair. It is at most one word, because the
        // full square fits in 2*nx words.
        w[nx + nx] = low32(c);

        // 4. Reduction of the upper half, selected by s
        switch (s) {
            case -1: {
                // Multiply the upper half w[16..31] by -y[0] and add it to the lower half
                long m = toUnsignedLong(-y[0]);
                // w[16..31] times m is built into t0..t16 with one running carry. t16 is the word
                // that overflows past 16 words.
                long t = w[16] * m;
                long t0 = low32(t);
                t = w[17] * m + (t >>> Integer.SIZE);
                long t1 = low32(t);
                t = w[18] * m + (t >>> Integer.SIZE);
                long t2 = low32(t);
                t = w[19] * m + (t >>> Integer.SIZE);
                long t3 = low32(t);
                t = w[20] * m + (t >>> Integer.SIZE);
                long t4 = low32(t);
                t = w[21] * m + (t >>> Integer.SIZE);
                long t5 = low32(t);
                t = w[22] * m + (t >>> Integer.SIZE);
                long t6 = low32(t);
                t = w[23] * m + (t >>> Integer.SIZE);
                long t7 = low32(t);
                t = w[24] * m + (t >>> Integer.SIZE);
                long t8 = low32(t);
                t = w[25] * m + (t >>> Integer.SIZE);
                long t9 = low32(t);
                t = w[26] * m + (t >>> Integer.SIZE);
                long t10 = low32(t);
                t = w[27] * m + (t >>> Integer.SIZE);
                long t11 = low32(t);
                t = w[28] * m + (t >>> Integer.SIZE);
                long t12 = low32(t);
                t = w[29] * m + (t >>> Integer.SIZE);
                long t13 = low32(t);
                t = w[30] * m + (t >>> Integer.SIZE);
                long t14 = low32(t);
                t = w[31] * m + (t >>> Integer.SIZE);
                long t15 = low32(t);
                long t16 = low32(t >>> Integer.SIZE);
                // w[16] is zeroed only after the high half has been read into t0..t16, so the
                // upper words are no longer used from here on.
                w[16] = 0L;

                t = w[0] + t0;
                w[0] = low32(t);
                t = w[1] + t1 + (t >>> Integer.SIZE);
                w[1] = low32(t);
                t = w[2] + t2 + (t >>> Integer.SIZE);
                w[2] = low32(t);
                t = w[3] + t3 + (t >>> Integer.SIZE);
                w[3] = low32(t);
                t = w[4] + t4 + (t >>> Integer.SIZE);
                w[4] = low32(t);
                t = w[5] + t5 + (t >>> Integer.SIZE);
                w[5] = low32(t);
                t = w[6] + t6 + (t >>> Integer.SIZE);
                w[6] = low32(t);
                t = w[7] + t7 + (t >>> Integer.SIZE);
                w[7] = low32(t);
                t = w[8] + t8 + (t >>> Integer.SIZE);
                w[8] = low32(t);
                t = w[9] + t9 + (t >>> Integer.SIZE);
                w[9] = low32(t);
                t = w[10] + t10 + (t >>> Integer.SIZE);
                w[10] = low32(t);
                t = w[11] + t11 + (t >>> Integer.SIZE);
                w[11] = low32(t);
                t = w[12] + t12 + (t >>> Integer.SIZE);
                w[12] = low32(t);
                t = w[13] + t13 + (t >>> Integer.SIZE);
                w[13] = low32(t);
                t = w[14] + t14 + (t >>> Integer.SIZE);
                w[14] = low32(t);
                t = w[15] + t15 + (t >>> Integer.SIZE);
                w[15] = low32(t);

                // The remaining high word, multiplied by -y[0] once more, goes into w[0]
                t = low32((t >>> Integer.SIZE) != 0L ? t16 + 1L : t16) * m;
                t = low32(t) + w[0];
                w[0] = low32(t);

                // Propagate the carry of w[0]; bc is the carry out of w[15]
                boolean bc = false;
                // Bit 32 of t is the carry out of a 32-bit add of unsigned words. Each nested
                // level runs only while the +1 keeps overflowing, and bc records a carry out of
                // w[15].
                if ((t & 0x100000000L) != 0) {
                    t = w[1] + 1L;
                    w[1] = low32(t);
                    if ((t & 0x100000000L) != 0) {
                        t = w[2] + 1L;
                        w[2] = low32(t);
                        if ((t & 0x100000000L) != 0) {
                            t = w[3] + 1L;
                            w[3] = low32(t);
                            if ((t & 0x100000000L) != 0) {
                                t = w[4] + 1L;
                                w[4] = low32(t);
                                if ((t & 0x100000000L) != 0) {
                                    t = w[5] + 1L;
                                    w[5] = low32(t);
                                    if ((t & 0x100000000L) != 0) {
                                        t = w[6] + 1L;
                                        w[6] = low32(t);
                                        if ((t & 0x100000000L) != 0) {
                                            t = w[7] + 1L;
                                            w[7] = low32(t);
                                            if ((t & 0x100000000L) != 0) {
                                                t = w[8] + 1L;
                                                w[8] = low32(t);
                                                if ((t & 0x100000000L) != 0) {
                                                    t = w[9] + 1L;
                                                    w[9] = low32(t);
                                                    if ((t & 0x100000000L) != 0) {
                                                        t = w[10] + 1L;
                                                        w[10] = low32(t);
                                                        if ((t & 0x100000000L) != 0) {
                                                            t = w[11] + 1L;
                                                            w[11] = low32(t);
                                                            if ((t & 0x100000000L) != 0) {
                                                                t = w[12] + 1L;
                                                                w[12] = low32(t);
                                                                if ((t & 0x100000000L) != 0) {
                                                                    t = w[13] + 1L;
                                                                    w[13] = low32(t);
                                                                    if ((t & 0x100000000L) != 0) {
                                                                        t = w[14] + 1L;
                                                                        w[14] = low32(t);
                                                                        if ((t & 0x100000000L) != 0) {
                                                                            t = w[15] + 1L;
                                                                            w[15] = low32(t);
                                                                            bc = ((t & 0x100000000L) != 0);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (bc) {
                    // After a carry out of the top word, y is subtracted once. -(int)(t >> 32)
                    // turns the arithmetic shift into a borrow of 1 or 0. Example: w[0] = 0 and y0
                    // = 1 give t = -1, t >> 32 = -1, so the borrow is 1.
                    t = w[0] - y0;
                    w[0] = low32(t);
                    t = w[1] - y1 - (-(int) (t >> Integer.SIZE));
                    w[1] = low32(t);
                    t = w[2] - y2 - (-(int) (t >> Integer.SIZE));
                    w[2] = low32(t);
                    t = w[3] - y3 - (-(int) (t >> Integer.SIZE));
                    w[3] = low32(t);
                    t = w[4] - y4 - (-(int) (t >> Integer.SIZE));
                    w[4] = low32(t);
                    t = w[5] - y5 - (-(int) (t >> Integer.SIZE));
                    w[5] = low32(t);
                    t = w[6] - y6 - (-(int) (t >> Integer.SIZE));
                    w[6] = low32(t);
                    t = w[7] - y7 - (-(int) (t >> Integer.SIZE));
                    w[7] = low32(t);
                    t = w[8] - y8 - (-(int) (t >> Integer.SIZE));
                    w[8] = low32(t);
                    t = w[9] - y9 - (-(int) (t >> Integer.SIZE));
                    w[9] = low32(t);

                    t = w[10] - y10 - (-(int) (t >> Integer.SIZE));
                    w[10] = low32(t);
                    t = w[11] - y11 - (-(int) (t >> Integer.SIZE));
                    w[11] = low32(t);
                    t = w[12] - y12 - (-(int) (t >> Integer.SIZE));
                    w[12] = low32(t);
                    t = w[13] - y13 - (-(int) (t >> Integer.SIZE));
                    w[13] = low32(t);
                    t = w[14] - y14 - (-(int) (t >> Integer.SIZE));
                    w[14] = low32(t);
                    t = w[15] - y15 - (-(int) (t >> Integer.SIZE));
                    w[15] = low32(t);

                    // If that subtraction did not borrow, the value is still at least 2^512 above
                    // y, so y is subtracted a second time.
                    if (toUnsignedLong(-(int) (t >> Integer.SIZE)) == 0L) {
                        t = w[0] - y0;
                        w[0] = low32(t);
                        t = w[1] - y1 - (-(int) (t >> Integer.SIZE));
                        w[1] = low32(t);
                        t = w[2] - y2 - (-(int) (t >> Integer.SIZE));
                        w[2] = low32(t);
                        t = w[3] - y3 - (-(int) (t >> Integer.SIZE));
                        w[3] = low32(t);
                        t = w[4] - y4 - (-(int) (t >> Integer.SIZE));
                        w[4] = low32(t);
                        t = w[5] - y5 - (-(int) (t >> Integer.SIZE));
                        w[5] = low32(t);
                        t = w[6] - y6 - (-(int) (t >> Integer.SIZE));
                        w[6] = low32(t);
                        t = w[7] - y7 - (-(int) (t >> Integer.SIZE));
                        w[7] = low32(t);
                        t = w[8] - y8 - (-(int) (t >> Integer.SIZE));
                        w[8] = low32(t);
                        t = w[9] - y9 - (-(int) (t >> Integer.SIZE));
                        w[9] = low32(t);

                        t = w[10] - y10 - (-(int) (t >> Integer.SIZE));
                        w[10] = low32(t);
                        t = w[11] - y11 - (-(int) (t >> Integer.SIZE));
                        w[11] = low32(t);
                        t = w[12] - y12 - (-(int) (t >> Integer.SIZE));
                        w[12] = low32(t);
                        t = w[13] - y13 - (-(int) (t >> Integer.SIZE));
                        w[13] = low32(t);
                        t = w[14] - y14 - (-(int) (t >> Integer.SIZE));
                        w[14] = low32(t);
                        w[15] = low32(w[15] - y15 - (-(int) (t >> Integer.SIZE)));
                    }
                }
            }
            break;

            case 1: {
                // Multiply the upper half w[16..31] by 2 * y[0] and subtract it from the lower half
                long m = low32(y0 << 1);
                long t = w[16] * m;
                long t0 = low32(t);
                t = w[17] * m + (t >>> Integer.SIZE);
                long t1 = low32(t);
                t = w[18] * m + (t >>> Integer.SIZE);
                long t2 = low32(t);
                t = w[19] * m + (t >>> Integer.SIZE);
                long t3 = low32(t);
                t = w[20] * m + (t >>> Integer.SIZE);
                long t4 = low32(t);
                t = w[21] * m + (t >>> Integer.SIZE);
                long t5 = low32(t);
                t = w[22] * m + (t >>> Integer.SIZE);
                long t6 = low32(t);
                t = w[23] * m + (t >>> Integer.SIZE);
                long t7 = low32(t);
                t = w[24] * m + (t >>> Integer.SIZE);
                long t8 = low32(t);
                t = w[25] * m + (t >>> Integer.SIZE);
                long t9 = low32(t);
                t = w[26] * m + (t >>> Integer.SIZE);
                long t10 = low32(t);
                t = w[27] * m + (t >>> Integer.SIZE);
                long t11 = low32(t);
                t = w[28] * m + (t >>> Integer.SIZE);
                long t12 = low32(t);
                t = w[29] * m + (t >>> Integer.SIZE);
                long t13 = low32(t);
                t = w[30] * m + (t >>> Integer.SIZE);
                long t14 = low32(t);
                t = w[31] * m + (t >>> Integer.SIZE);
                long t15 = low32(t);

                // The high word, multiplied by 2 * y[0] once more, is added to w[0]
                t = low32(t >>> Integer.SIZE) * m;
                t = low32(t) + w[0];
                w[0] = low32(t);

                // Propagate the carry of w[0]; bc is the carry out of w[15]
                boolean bc = false;
                if ((t & 0x100000000L) != 0) {
                    t = w[1] + 1L;
                    w[1] = low32(t);
                    if ((t & 0x100000000L) != 0) {
                        t = w[2] + 1L;
                        w[2] = low32(t);
                        if ((t & 0x100000000L) != 0) {
                            t = w[3] + 1L;
                            w[3] = low32(t);
                            if ((t & 0x100000000L) != 0) {
                                t = w[4] + 1L;
                                w[4] = low32(t);
                                if ((t & 0x100000000L) != 0) {
                                    t = w[5] + 1L;
                                    w[5] = low32(t);
                                    if ((t & 0x100000000L) != 0) {
                                        t = w[6] + 1L;
                                        w[6] = low32(t);
                                        if ((t & 0x100000000L) != 0) {
                                            t = w[7] + 1L;
                                            w[7] = low32(t);
                                            if ((t & 0x100000000L) != 0) {
                                                t = w[8] + 1L;
                                                w[8] = low32(t);
                                                if ((t & 0x100000000L) != 0) {
                                                    t = w[9] + 1L;
                                                    w[9] = low32(t);
                                                    if ((t & 0x100000000L) != 0) {
                                                        t = w[10] + 1L;
                                                        w[10] = low32(t);
                                                        if ((t & 0x100000000L) != 0) {
                                                            t = w[11] + 1L;
                                                            w[11] = low32(t);
                                                            if ((t & 0x100000000L) != 0) {
                                                                t = w[12] + 1L;
                                                                w[12] = low32(t);
                                                                if ((t & 0x100000000L) != 0) {
                                                                    t = w[13] + 1L;
                                                                    w[13] = low32(t);
                                                                    if ((t & 0x100000000L) != 0) {
                                                                        t = w[14] + 1L;
                                                                        w[14] = low32(t);
                                                                        if ((t & 0x100000000L) != 0) {
                                                                            t = w[15] + 1L;
                                                                            w[15] = low32(t);
                                                                            bc = ((t & 0x100000000L) != 0);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // t0..t15 are subtracted with the same borrow idiom. borrow below is the borrow
                // out of w[15].
                t = w[0] - t0;
                w[0] = low32(t);
                t = w[1] - t1 - (-(int) (t >> Integer.SIZE));
                w[1] = low32(t);
                t = w[2] - t2 - (-(int) (t >> Integer.SIZE));
                w[2] = low32(t);
                t = w[3] - t3 - (-(int) (t >> Integer.SIZE));
                w[3] = low32(t);
                t = w[4] - t4 - (-(int) (t >> Integer.SIZE));
                w[4] = low32(t);
                t = w[5] - t5 - (-(int) (t >> Integer.SIZE));
                w[5] = low32(t);
                t = w[6] - t6 - (-(int) (t >> Integer.SIZE));
                w[6] = low32(t);
                t = w[7] - t7 - (-(int) (t >> Integer.SIZE));
                w[7] = low32(t);
                t = w[8] - t8 - (-(int) (t >> Integer.SIZE));
                w[8] = low32(t);
                t = w[9] - t9 - (-(int) (t >> Integer.SIZE));
                w[9] = low32(t);

                t = w[10] - t10 - (-(int) (t >> Integer.SIZE));
                w[10] = low32(t);
                t = w[11] - t11 - (-(int) (t >> Integer.SIZE));
                w[11] = low32(t);
                t = w[12] - t12 - (-(int) (t >> Integer.SIZE));
                w[12] = low32(t);
                t = w[13] - t13 - (-(int) (t >> Integer.SIZE));
                w[13] = low32(t);
                t = w[14] - t14 - (-(int) (t >> Integer.SIZE));
                w[14] = low32(t);
                t = w[15] - t15 - (-(int) (t >> Integer.SIZE));
                w[15] = low32(t);

                // Correct by y when the carry of the addition and the borrow of the subtraction differ
                boolean borrow = (-(int) (t >> Integer.SIZE)) != 0;
                if (bc != borrow) {
                    if (!bc) {
                        t = w[0] + y0;
                        w[0] = low32(t);
                        t = w[1] + y1 + (t >>> Integer.SIZE);
                        w[1] = low32(t);
                        t = w[2] + y2 + (t >>> Integer.SIZE);
                        w[2] = low32(t);
                        t = w[3] + y3 + (t >>> Integer.SIZE);
                        w[3] = low32(t);
                        t = w[4] + y4 + (t >>> Integer.SIZE);
                        w[4] = low32(t);
                        t = w[5] + y5 + (t >>> Integer.SIZE);
                        w[5] = low32(t);
                        t = w[6] + y6 + (t >>> Integer.SIZE);
                        w[6] = low32(t);
                        t = w[7] + y7 + (t >>> Integer.SIZE);
                        w[7] = low32(t);
                        t = w[8] + y8 + (t >>> Integer.SIZE);
                        w[8] = low32(t);
                        t = w[9] + y9 + (t >>> Integer.SIZE);
                        w[9] = low32(t);

                        t = w[10] + y10 + (t >>> Integer.SIZE);
                        w[10] = low32(t);
                        t = w[11] + y11 + (t >>> Integer.SIZE);
                        w[11] = low32(t);
                        t = w[12] + y12 + (t >>> Integer.SIZE);
                        w[12] = low32(t);
                        t = w[13] + y13 + (t >>> Integer.SIZE);
                        w[13] = low32(t);
                        t = w[14] + y14 + (t >>> Integer.SIZE);
                        w[14] = low32(t);
                        t = w[15] + y15 + (t >>> Integer.SIZE);
                        w[15] = low32(t);

                        // The second addition of y runs only when the first produced no carry out
                        // of w[15], meaning the value is still below zero modulo 2^512.
                        if ((t >>> Integer.SIZE) == 0L) {
                            t = w[0] + y0;
                            w[0] = low32(t);
                            t = w[1] + y1 + (t >>> Integer.SIZE);
                            w[1] = low32(t);
                            t = w[2] + y2 + (t >>> Integer.SIZE);
                            w[2] = low32(t);
                            t = w[3] + y3 + (t >>> Integer.SIZE);
                            w[3] = low32(t);
                            t = w[4] + y4 + (t >>> Integer.SIZE);
                            w[4] = low32(t);
                            t = w[5] + y5 + (t >>> Integer.SIZE);
                            w[5] = low32(t);
                            t = w[6] + y6 + (t >>> Integer.SIZE);
                            w[6] = low32(t);
                            t = w[7] + y7 + (t >>> Integer.SIZE);
                            w[7] = low32(t);
                            t = w[8] + y8 + (t >>> Integer.SIZE);
                            w[8] = low32(t);
                            t = w[9] + y9 + (t >>> Integer.SIZE);
                            w[9] = low32(t);

                            t = w[10] + y10 + (t >>> Integer.SIZE);
                            w[10] = low32(t);
                            t = w[11] + y11 + (t >>> Integer.SIZE);
                            w[11] = low32(t);
                            t = w[12] + y12 + (t >>> Integer.SIZE);
                            w[12] = low32(t);
                            t = w[13] + y13 + (t >>> Integer.SIZE);
                            w[13] = low32(t);
                            t = w[14] + y14 + (t >>> Integer.SIZE);
                            w[14] = low32(t);
                            w[15] = low32(w[15] + y15 + (t >>> Integer.SIZE));
                        }
                    } else {
                        t = w[0] - y0;
                        w[0] = low32(t);
                        t = w[1] - y1 - (-(int) (t >> Integer.SIZE));
                        w[1] = low32(t);
                        t = w[2] - y2 - (-(int) (t >> Integer.SIZE));
                        w[2] = low32(t);
                        t = w[3] - y3 - (-(int) (t >> Integer.SIZE));
                        w[3] = low32(t);
                        t = w[4] - y4 - (-(int) (t >> Integer.SIZE));
                        w[4] = low32(t);
                        t = w[5] - y5 - (-(int) (t >> Integer.SIZE));
                        w[5] = low32(t);
                        t = w[6] - y6 - (-(int) (t >> Integer.SIZE));
                        w[6] = low32(t);
                        t = w[7] - y7 - (-(int) (t >> Integer.SIZE));
                        w[7] = low32(t);
                        t = w[8] - y8 - (-(int) (t >> Integer.SIZE));
                        w[8] = low32(t);
                        t = w[9] - y9 - (-(int) (t >> Integer.SIZE));
                        w[9] = low32(t);

                        t = w[10] - y10 - (-(int) (t >> Integer.SIZE));
                        w[10] = low32(t);
                        t = w[11] - y11 - (-(int) (t >> Integer.SIZE));
                        w[11] = low32(t);
                        t = w[12] - y12 - (-(int) (t >> Integer.SIZE));
                        w[12] = low32(t);
                        t = w[13] - y13 - (-(int) (t >> Integer.SIZE));
                        w[13] = low32(t);
                        t = w[14] - y14 - (-(int) (t >> Integer.SIZE));
                        w[14] = low32(t);
                        t = w[15] - y15 - (-(int) (t >> Integer.SIZE));
                        w[15] = low32(t);

                        // The second subtraction runs only when the first did not borrow.
                        if ((-(int) (t >> Integer.SIZE)) == 0) {
                            t = w[0] - y0;
                            w[0] = low32(t);
                            t = w[1] - y1 - (-(int) (t >> Integer.SIZE));
                            w[1] = low32(t);
                            t = w[2] - y2 - (-(int) (t >> Integer.SIZE));
                            w[2] = low32(t);
                            t = w[3] - y3 - (-(int) (t >> Integer.SIZE));
                            w[3] = low32(t);
                            t = w[4] - y4 - (-(int) (t >> Integer.SIZE));
                            w[4] = low32(t);
                            t = w[5] - y5 - (-(int) (t >> Integer.SIZE));
                            w[5] = low32(t);
                            t = w[6] - y6 - (-(int) (t >> Integer.SIZE));
                            w[6] = low32(t);
                            t = w[7] - y7 - (-(int) (t >> Integer.SIZE));
                            w[7] = low32(t);
                            t = w[8] - y8 - (-(int) (t >> Integer.SIZE));
                            w[8] = low32(t);
                            t = w[9] - y9 - (-(int) (t >> Integer.SIZE));
                            w[9] = low32(t);

                            t = w[10] - y10 - (-(int) (t >> Integer.SIZE));
                            w[10] = low32(t);
                            t = w[11] - y11 - (-(int) (t >> Integer.SIZE));
                            w[11] = low32(t);
                            t = w[12] - y12 - (-(int) (t >> Integer.SIZE));
                            w[12] = low32(t);
                            t = w[13] - y13 - (-(int) (t >> Integer.SIZE));
                            w[13] = low32(t);
                            t = w[14] - y14 - (-(int) (t >> Integer.SIZE));
                            w[14] = low32(t);
                            w[15] = low32(w[15] - y15 - (-(int) (t >> Integer.SIZE)));
                        }
                    }
                }

                // result is true when w[0..15] >= y as unsigned 512-bit numbers, equality
                // included. Words are compared from the most significant down, and they fit in
                // longs, so > compares them as unsigned.
                boolean result = (w[15] != y15) ? ((w[15] > y15) ? true : false) :
                        (w[14] != y14) ? ((w[14] > y14) ? true : false) :
                        (w[13] != y13) ? ((w[13] > y13) ? true : false) :
                        (w[12] != y12) ? ((w[12] > y12) ? true : false) :
                        (w[11] != y11) ? ((w[11] > y11) ? true : false) :
                        (w[10] != y10) ? ((w[10] > y10) ? true : false) :
                        (w[9] != y9) ? ((w[9] > y9) ? true : false) :
                        (w[8] != y8) ? ((w[8] > y8) ? true : false) :
                        (w[7] != y7) ? ((w[7] > y7) ? true : false) :
                        (w[6] != y6) ? ((w[6] > y6) ? true : false) :
                        (w[5] != y5) ? ((w[5] > y5) ? true : false) :
                        (w[4] != y4) ? ((w[4] > y4) ? true : false) :
                        (w[3] != y3) ? ((w[3] > y3) ? true : false) :
                        (w[2] != y2) ? ((w[2] > y2) ? true : false) :
                        (w[1] != y1) ? ((w[1] > y1) ? true : false) :
                        (w[0] != y0) ? ((w[0] > y0) ? true : false) :
                                true;

                if (result) {
                    t = w[0] - y0;
                    w[0] = low32(t);
                    t = w[1] - y1 - (-(int) (t >> Integer.SIZE));
                    w[1] = low32(t);
                    t = w[2] - y2 - (-(int) (t >> Integer.SIZE));
                    w[2] = low32(t);
                    t = w[3] - y3 - (-(int) (t >> Integer.SIZE));
                    w[3] = low32(t);
                    t = w[4] - y4 - (-(int) (t >> Integer.SIZE));
                    w[4] = low32(t);
                    t = w[5] - y5 - (-(int) (t >> Integer.SIZE));
                    w[5] = low32(t);
                    t = w[6] - y6 - (-(int) (t >> Integer.SIZE));
                    w[6] = low32(t);
                    t = w[7] - y7 - (-(int) (t >> Integer.SIZE));
                    w[7] = low32(t);
                    t = w[8] - y8 - (-(int) (t >> Integer.SIZE));
                    w[8] = low32(t);
                    t = w[9] - y9 - (-(int) (t >> Integer.SIZE));
                    w[9] = low32(t);

                    t = w[10] - y10 - (-(int) (t >> Integer.SIZE));
                    w[10] = low32(t);
                    t = w[11] - y11 - (-(int) (t >> Integer.SIZE));
                    w[11] = low32(t);
                    t = w[12] - y12 - (-(int) (t >> Integer.SIZE));
                    w[12] = low32(t);
                    t = w[13] - y13 - (-(int) (t >> Integer.SIZE));
                    w[13] = low32(t);
                    t = w[14] - y14 - (-(int) (t >> Integer.SIZE));
                    w[14] = low32(t);
                    w[15] = low32(w[15] - y15 - (-(int) (t >> Integer.SIZE)));
                }
            }
            break;

            case 2:
                // In this case modReduce writes r itself, so the final comparison is skipped.
                modReduce(w, r, y);
                return;
        }

        // le is true when w >= y, equality included, by the same word-by-word comparison. In that
        // case r receives w - y, otherwise the low 16 words of w unchanged.
        boolean le = (w[15] != y15) ? ((w[15] > y15) ? true : false) :
                (w[14] != y14) ? ((w[14] > y14) ? true : false) :
                        (w[13] != y13) ? ((w[13] > y13) ? true : false) :
                                (w[12] != y12) ? ((w[12] > y12) ? true : false) :
                                        (w[11] != y11) ? ((w[11] > y11) ? true : false) :
                                                (w[10] != y10) ? ((w[10] > y10) ? true : false) :
                                                        (w[9] != y9) ? ((w[9] > y9) ? true : false) :
                                                                (w[8] != y8) ? ((w[8] > y8) ? true : false) :
                                                                        (w[7] != y7) ? ((w[7] > y7) ? true : false) :
                                                                                (w[6] != y6) ? ((w[6] > y6) ? true : false) :
                                                                                        (w[5] != y5) ? ((w[5] > y5) ? true : false) :
                                                                                                (w[4] != y4) ? ((w[4] > y4) ? true : false) :
                                                                                                        (w[3] != y3) ? ((w[3] > y3) ? true : false) :
                                                                                                                (w[2] != y2) ? ((w[2] > y2) ? true : false) :
                                                                                                                        (w[1] != y1) ? ((w[1] > y1) ? true : false) :
                                                                                                                                (w[0] != y0) ? ((w[0] > y0) ? true : false) :
                                                                                                                                        true;
        if (le) {
            // The borrow chain writes straight into r. The (int) cast keeps the low 32 bits of
            // each difference.
            long t8 = w[0] - y0;
            r[0] = (int) t8;
            t8 = w[1] - y1 - (-(int) (t8 >> Integer.SIZE));
            r[1] = (int) t8;
            t8 = w[2] - y2 - (-(int) (t8 >> Integer.SIZE));
            r[2] = (int) t8;
            t8 = w[3] - y3 - (-(int) (t8 >> Integer.SIZE));
            r[3] = (int) t8;
            t8 = w[4] - y4 - (-(int) (t8 >> Integer.SIZE));
            r[4] = (int) t8;
            t8 = w[5] - y5 - (-(int) (t8 >> Integer.SIZE));
            r[5] = (int) t8;
            t8 = w[6] - y6 - (-(int) (t8 >> Integer.SIZE));
            r[6] = (int) t8;
            t8 = w[7] - y7 - (-(int) (t8 >> Integer.SIZE));
            r[7] = (int) t8;
            t8 = w[8] - y8 - (-(int) (t8 >> Integer.SIZE));
            r[8] = (int) t8;
            t8 = w[9] - y9 - (-(int) (t8 >> Integer.SIZE));
            r[9] = (int) t8;

            t8 = w[10] - y10 - (-(int) (t8 >> Integer.SIZE));
            r[10] = (int) t8;
            t8 = w[11] - y11 - (-(int) (t8 >> Integer.SIZE));
            r[11] = (int) t8;
            t8 = w[12] - y12 - (-(int) (t8 >> Integer.SIZE));
            r[12] = (int) t8;
            t8 = w[13] - y13 - (-(int) (t8 >> Integer.SIZE));
            r[13] = (int) t8;
            t8 = w[14] - y14 - (-(int) (t8 >> Integer.SIZE));
            r[14] = (int) t8;
            t8 = w[15] - y15 - (-(int) (t8 >> Integer.SIZE));
            r[15] = (int) t8;
            return;
        } else {
            for (int i = 0; i < n; i++)
                r[i] = (int) w[i];
        }
    }

}
